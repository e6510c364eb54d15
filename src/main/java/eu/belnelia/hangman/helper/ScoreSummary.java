package eu.belnelia.hangman.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class ScoreSummary
	{
		private Context context;
		private SharedPreferences prefs;

		private int score = 0, abortedGames, startedGames, totalPoints, playedGames, wonGames, hints;
		private String summary = "";

		/**
		 * Reads all counters once, so later preference changes are not seen by this instance. A
		 * stored value that is not an integer makes Integer.valueOf throw NumberFormatException.
		 */
		public ScoreSummary(final Context context)
			{
			this.context = context;

			this.prefs = this.context.getSharedPreferences("options", Context.MODE_PRIVATE);

			// wird gebraucht fürs Einlesen
			this.totalPoints = Integer.valueOf(this.prefs.getString("gesamtpunkte", "0"));

			this.startedGames = Integer.valueOf(this.prefs.getString("gestartet", "0"));
			this.playedGames = Integer.valueOf(this.prefs.getString("gespieltespiele", "0"));
			this.wonGames = Integer.valueOf(this.prefs.getString("gewonnenespiele", "0"));
			this.abortedGames = Integer.valueOf(this.prefs.getString("abgebrochen", "0"));
			this.hints = Integer.valueOf(this.prefs.getString("hints", "0"));
			}

		/**
		 * Recomputes from the loaded counters each time, so repeated calls give the same result.
		 */
		private void reset()
			{
			this.summary = "";

			String bonus = "", hinttext = "", abort = "";
			// Startwert ist: Gesamtpunkte
			this.score = this.totalPoints;
			float hintCount = this.hints;
			float abortedCount = this.abortedGames, wonCount = this.wonGames;
			// Wichtig, gibts nur wenn man mindestens ein Spiel gespielt hat.
			if(this.playedGames > 0)
				{
				// Gewonnene / Gespielte
				final double multi = Math.round((wonCount / this.playedGames) * 100) / 100.0;
				// Wenn mehr als 50% gewonnen werden.
				if(multi > 0.5)
					{
					// Punktzahl wird um den Multiplikator erweitert
					final int pluspunkte = (int)Math.round(this.score * (multi - 0.5) / 2.0);
					// Example: 1000 points with 7 of 10 games won gives multi 0.70 and 1000 * 0.2
					// / 2 = 100 extra points.
					bonus = "+ " + pluspunkte;
					this.score += pluspunkte;
					}

				// Wenn weniger als 50% gewonnen werden.
				if(multi < 0.5)
					{
					// Punktzahl wird um den Multiplikator verringert
					final int minuspunkte = (int)Math.round(this.score * (0.5 - multi) / 2.0); // ist ein Bruch, muss gerundet werden
					bonus += "- " + minuspunkte;
					// At exactly 0.50 neither branch applies and the score stays unchanged.
					this.score -= minuspunkte;
					}

				// Hints / Gewonnene Spiele werden rausgerechnet
				final int hintDeduction = (this.wonGames > 0) ? (int)Math.round(this.score * (Math.round((hintCount / this.wonGames) * 100) / 100.0 / 3.0 / 10.0)) : 0;

				// The hint ratio is rounded to two decimals and divided by 30, e.g. 6 hints over 3
				// wins on 1100 points removes 1100 * 2 / 30 = 73. Without a win nothing is removed.
				this.score -= hintDeduction;

				if(hintDeduction > 0)
					hinttext = "- ";
				hinttext += hintDeduction;

				// Abgebrochene Spiele / Gestartete Spiele
				final int abortDeduction = (int)Math.round(this.score * (Math.round((abortedCount / this.startedGames) * 100) / 100.0 / 3.0));

				// Applied to the already reduced score, e.g. 1 of 4 started games aborted takes
				// 0.25 / 3 of the remainder.
				this.score -= abortDeduction;

				if(abortDeduction > 0)
					abort = "- ";
				abort += abortDeduction;

				// Nun noch zusammenbauen

				this.summary = "" + this.score;
				}
			else
				this.summary = "-";
			}

		public final int getScore()
			{
			this.reset();
			return this.score;
			}

		public final String getSummary()
			{
			// Without any played game the summary is "-" instead of a number.
			this.reset();
			return this.summary;
			}
	}
