/*
 * Statistics screen that loads counters stored as strings in the "options" preferences. From them
 * it derives a level, the next-level threshold, an adjusted online-highscore score and several
 * ratios, and writes them into the German or English layout. All work happens in onCreate, in this
 * order: read preferences, compute level data, log an analytics event, fill the views, then pick
 * the most-used man and gallows variants and size their previews to the screen width. Nothing is
 * written back to the preferences.
 */
package eu.belnelia.hangman.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.LocalizedResources;

public class StatistikActivity extends Activity
{
	/**
	 * Use counts of man variants 1 to 5, read from "mann1used" to "mann5used". They are static, so
	 * all instances share them and each onCreate overwrites them.
	 */
	private static int			mann1Used;
	private static int			mann2Used;
	private static int			mann3Used;
	private static int			mann4Used;
	private static int			mann5Used;

	/**
	 * Use counts of gallows variants 1 to 5, read from "galgen1used" to "galgen5used", shared the
	 * same way.
	 */
	private static int			galgen1Used;
	private static int			galgen2Used;
	private static int			galgen3Used;
	private static int			galgen4Used;
	private static int			galgen5Used;
	private TextView			favoriteMannView;
	private TextView			favoriteGalgenView;

	private TextView			hintPerGameView;
	private Display				display;

	/**
	 * Screen width in pixels; buttonWidth is a quarter of it.
	 */
	private int					displayWidth;
	private int					buttonWidth;
	private FirebaseAnalytics	analytics;
	private SharedPreferences	prefs;

	/**
	 * @Local {@link LocalizedResources}
	 */
	private LocalizedResources	mlocal;

	/**
	 * Totals read from preferences: points, games started, played, won, lost, aborted, and hints
	 * used.
	 */
	private int					gesamtPunkte;
	private int					gestartet;
	private int					spieleges;
	private int					spielegew;
	private int					spielever;
	private int					abgebrochen;
	private int					hinweise;
	private TextView			onlineHighscoreView;
	private TextView			levelView;
	private TextView			punkteView;
	private TextView			punkte2View;
	private TextView			nextLevelView;
	private TextView			abzuggewverView;
	private TextView			abzughintsView;
	private TextView			abzugabgebrView;
	private TextView			gestartetView;
	private TextView			spielegesView;
	private TextView			spielegewView;
	private TextView			spieleverView;
	private TextView			verhaeltnisView;
	private TextView			abbruchView;
	private TextView			abbrverhaeltnisView;
	private TextView			hinweiseProSpielView;
	private TextView			hinweiseInklAbzugView;

	DisplayMetrics	metrics	= new DisplayMetrics();
	/**
	 * Level is 0 to 12. nextLevelPoints is 9999999 when no further level exists.
	 */
	private int		level	= 0;
	private int		nextLevelPoints	= 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.prefs = this.getSharedPreferences("options", MODE_PRIVATE);

		this.mlocal = new LocalizedResources(this);

		// String.matches needs a full match, so only exactly "de" picks the German layout and
		// every other language gets English.
		if (mlocal.language.matches("de"))
		{
			this.setContentView(R.layout.statistik_de);
		} else
		{
			this.setContentView(R.layout.statistik_en);
		}

		display = getWindowManager().getDefaultDisplay();
		// Width of the default display in pixels, used at the end to size the favourite previews.
		displayWidth = display.getWidth();

		// Every counter is stored as a string. A missing key reads as 0, and Integer.valueOf
		// throws NumberFormatException for a non-integer value.
		gesamtPunkte = Integer.valueOf(this.prefs.getString("gesamtpunkte", "0"));
		gestartet = Integer.valueOf(this.prefs.getString("gestartet", "0"));
		spieleges = Integer.valueOf(this.prefs.getString("gespieltespiele", "0"));
		spielegew = Integer.valueOf(this.prefs.getString("gewonnenespiele", "0"));
		spielever = Integer.valueOf(this.prefs.getString("verlorenespiele", "0"));
		abgebrochen = Integer.valueOf(this.prefs.getString("abgebrochen", "0"));
		hinweise = Integer.valueOf(this.prefs.getString("hints", "0"));

		mann1Used = Integer.valueOf(this.prefs.getString("mann1used", "0"));
		mann2Used = Integer.valueOf(this.prefs.getString("mann2used", "0"));
		mann3Used = Integer.valueOf(this.prefs.getString("mann3used", "0"));
		mann4Used = Integer.valueOf(this.prefs.getString("mann4used", "0"));
		mann5Used = Integer.valueOf(this.prefs.getString("mann5used", "0"));

		galgen1Used = Integer.valueOf(this.prefs.getString("galgen1used", "0"));
		galgen2Used = Integer.valueOf(this.prefs.getString("galgen2used", "0"));
		galgen3Used = Integer.valueOf(this.prefs.getString("galgen3used", "0"));
		galgen4Used = Integer.valueOf(this.prefs.getString("galgen4used", "0"));
		galgen5Used = Integer.valueOf(this.prefs.getString("galgen5used", "0"));

		// The level is the number of thresholds reached among 70, 175, 335, 565, 925, 1500, 2500,
		// 4000, 7250, 11500, 18500 and 25000. For example, 600 points is at least 565 but below
		// 925, giving level 4.
		level = (gesamtPunkte < 70) ? 0
				: (gesamtPunkte < 175) ? 1
						: (gesamtPunkte < 335) ? 2
								: (gesamtPunkte < 565) ? 3
										: (gesamtPunkte < 925) ? 4
												: (gesamtPunkte < 1500) ? 5
														: (gesamtPunkte < 2500) ? 6
																: (gesamtPunkte < 4000) ? 7
																		: (gesamtPunkte < 7250) ? 8
																				: (gesamtPunkte < 11500) ? 9
																						: (gesamtPunkte < 18500) ? 10
																								: (gesamtPunkte < 25000) ? 11
																										: 12;

		// The next threshold is the first list value greater than the total: both 600 and exactly
		// 565 give 925. From 25000 up it is 9999999, which is shown as "-" below.
		nextLevelPoints = (gesamtPunkte < 70) ? 70
								: (gesamtPunkte < 175) ? 175
										: (gesamtPunkte < 335) ? 335
												: (gesamtPunkte < 565) ? 565
														: (gesamtPunkte < 925) ? 925
																: (gesamtPunkte < 1500) ? 1500
																		: (gesamtPunkte < 2500) ? 2500
																				: (gesamtPunkte < 4000) ? 4000
																						: (gesamtPunkte < 7250) ? 7250
																								: (gesamtPunkte < 11500) ? 11500
																										: (gesamtPunkte < 18500) ? 18500
																												: (gesamtPunkte < 25000) ? 25000
																														: 9999999;

		// FirebaseTracker anlegen und Startmeldung veranlassen
		this.analytics = FirebaseAnalytics.getInstance(this);
		// Logged with no parameters each time the screen is created.
		this.analytics.logEvent("Statistik_gestartet", null);

		punkte2View = (TextView) findViewById(R.id.tv_punkte2_value);
		punkte2View.setText(gesamtPunkte + "");

		onlineHighscoreView = (TextView) findViewById(R.id.tv_onlinehighscore_value);
		abzuggewverView = (TextView) findViewById(R.id.tv_abzug_gewver_value);
		abzughintsView = (TextView) findViewById(R.id.tv_abzug_hints_value);
		abzugabgebrView = (TextView) findViewById(R.id.tv_abzug_abgebr_value);

		String abzugGewVer = "";
		String abzugHints = "";
		String abzugAbgebr = "";
		String onlineHighscore = "";

		// punkteSchatten starts at the total and is adjusted in this order: win ratio, then hints,
		// then aborts. Each step works on the already adjusted value, so reordering the steps
		// changes the result.
		int punkteSchatten = gesamtPunkte;
		int abzugGewVerInt = 0;
		int abzugHintsInt = 0;
		int abzugAbgebrInt = 0;

		// With no played game nothing is computed: the highscore shows "-" and every deduction
		// shows "0".
		if (spieleges > 0)
		{
			// Win ratio rounded to two decimals, so 7 wins of 10 gives 0.7. Above 0.5 it adds, and
			// below 0.5 it subtracts, half the distance from 0.5 times the score. For 1000 points
			// at 0.7 that adds round(1000*0.2/2) = 100. Exactly 0.5 changes nothing and leaves the
			// text empty.
			final double faktorSpiele = Math.round(((float)spielegew) / spieleges * 100.0F)
					/ 100.0;
			if (faktorSpiele > 0.5)
			{
				abzugGewVerInt = (int)Math.round(punkteSchatten * (faktorSpiele - 0.5) / 2);
				abzugGewVer += "+ " + abzugGewVerInt;
				punkteSchatten += abzugGewVerInt;
			}
			if (faktorSpiele < 0.5)
			{
				abzugGewVerInt = (int)Math.round(punkteSchatten * (0.5 - faktorSpiele) / 2);
				abzugGewVer += "- " + abzugGewVerInt;
				punkteSchatten -= abzugGewVerInt;
			}
			// Hints per won game, divided by 30. Example: 6 hints over 3 won games on 1100 points
			// gives 2.0/30 and a deduction of 73. Without a won game there is no ratio and no
			// deduction.
			final double faktorHints = (spielegew > 0) ? Math.round(((float)hinweise) / spielegew * 100.0F)
					/ 100.0 / 3.0 / 10.0 : 0;
			// The hint deduction is taken from the score already adjusted by the win ratio. The "-
			// " prefix appears only when the deduction is positive, so zero shows as a plain 0.
			abzugHintsInt = (int)Math.round(punkteSchatten * faktorHints);
			punkteSchatten -= abzugHintsInt;
			if (abzugHintsInt > 0)
			{
				abzugHints += "- ";
			}
			abzugHints += abzugHintsInt;

			// Abort ratio over games started, rounded to two decimals, and a third of it is
			// deducted. For 2 aborts of 10 on 1000 adjusted points that is round(1000*0.2/3) = 67.
			final double faktorAbgebrochen = Math.round(((float)abgebrochen)
					/ this.gestartet * 100.0F)
					/ 100.0;
			abzugAbgebrInt = (int)Math.round(punkteSchatten * ((faktorAbgebrochen / 3.0)));
			punkteSchatten -= abzugAbgebrInt;
			if (abzugAbgebrInt > 0)
			{
				abzugAbgebr += "- ";
			}
			abzugAbgebr += abzugAbgebrInt;

			onlineHighscore = String.valueOf(punkteSchatten);
		} else
		{
			onlineHighscore = "-";
			abzugGewVer = "0";
			abzugHints = "0";
			abzugAbgebr = "0";
		}

		onlineHighscoreView.setText(onlineHighscore);
		abzuggewverView.setText(abzugGewVer);
		abzughintsView.setText(abzugHints);
		abzugabgebrView.setText(abzugAbgebr);

		levelView = (TextView) findViewById(R.id.tv_level_value);
		levelView.setText(level + "");

		punkteView = (TextView) findViewById(R.id.tv_punkte_value);
		punkteView.setText(gesamtPunkte + "");

		nextLevelView = (TextView) findViewById(R.id.tv_nextlevel_value);
		nextLevelView.setText(((nextLevelPoints!=9999999)?(nextLevelPoints +""):"-"));

		gestartetView = (TextView) findViewById(R.id.tv_gestartet_value);
		gestartetView.setText(gestartet + "");

		spielegesView = (TextView) findViewById(R.id.tv_spieleges_value);
		spielegesView.setText(spieleges + "");

		spielegewView = (TextView) findViewById(R.id.tv_spielegew_value);
		spielegewView.setText(spielegew + "");

		spieleverView = (TextView) findViewById(R.id.tv_spielever_value);
		spieleverView.setText(spielever + "");

		// spielegew*100/spieleges is integer division, truncated before Math.round, so 2 of 3
		// gives 66, not 67. The localized suffix follows the number.
		final String verhaeltnis = ((spieleges > 0) ? (Math.round((spielegew * 100) / spieleges)
				+ mlocal.getLocalizedString("STA_gewonnen"))
				: "-");
		this.verhaeltnisView = (TextView) findViewById(R.id.tv_verhaeltnis_value);
		this.verhaeltnisView.setText(verhaeltnis);

		abbruchView = (TextView) findViewById(R.id.tv_abbruch_value);
		abbruchView.setText(abgebrochen + "");

		// The same truncating integer percentage for aborts over started games, with "-" when no
		// game was started.
		final String abbrverhaeltnis = (gestartet > 0) ? (Math
				.round((abgebrochen * 100) / gestartet)
				+ mlocal.getLocalizedString("STA_abgebrochen"))
				: "-";

		abbrverhaeltnisView = (TextView) findViewById(R.id.tv_abbrverhaeltnis_value);
		abbrverhaeltnisView.setText(abbrverhaeltnis);

		hinweiseInklAbzugView = (TextView) findViewById(R.id.tv_hinweise_value);
		hinweiseInklAbzugView.setText(hinweise + "");

		// Hints per won game to two decimals: 5 hints over 3 wins gives 1.67. Without a win it
		// shows "-".
		final String hintPerGame = ((spielegew > 0)
				? "" + (Math.round(((float)hinweise) / spielegew * 100.0F)
						/ 100.0)
				: "-");
		hintPerGameView = (TextView) findViewById(R.id.tv_hinweisprospiel_value);
		hintPerGameView.setText(hintPerGame);

		// Auswertung welche Masken genutzt wurden
		int max = mann1Used;
		// The most-used variant is found with strict greater-than, so a tie keeps the lower number
		// and all-zero counts pick variant 1.
		int maxCnt = 1;

		int maxGalgen = galgen1Used;
		int maxGalgenCnt = 1;

		favoriteMannView = (TextView) findViewById(R.id.tv_lieblmann_value);
		favoriteGalgenView = (TextView) findViewById(R.id.tv_lieblgalg_value);

		if (mann2Used > max)
		{
			maxCnt = 2;
			max = mann2Used;
		}
		if (mann3Used > max)
		{
			maxCnt = 3;
			max = mann3Used;
		}
		if (mann4Used > max)
		{
			maxCnt = 4;
			max = mann4Used;
		}
		if (mann5Used > max)
		{
			// max needs no update here because no comparison follows.
			maxCnt = 5;
		}

		if (galgen2Used > maxGalgen)
		{
			maxGalgenCnt = 2;
			maxGalgen = galgen2Used;
		}
		if (galgen3Used > maxGalgen)
		{
			maxGalgenCnt = 3;
			maxGalgen = galgen3Used;
		}
		if (galgen4Used > maxGalgen)
		{
			maxGalgenCnt = 4;
			maxGalgen = galgen4Used;
		}
		if (galgen5Used > maxGalgen)
		{
			maxGalgenCnt = 5;
		}

		// Drawable names are built from the winning numbers, for example mann3_button and
		// galgen_3_button. If the first lookup fails, the second is skipped too, and the error is
		// only printed.
		try
		{
			favoriteMannView
					.setBackgroundResource(mlocal.getDrawableId("mann" + maxCnt + "_button"));
			favoriteGalgenView
					.setBackgroundResource(mlocal.getDrawableId("galgen_" + maxGalgenCnt
							+ "_button"));
		}catch (Exception e)
		{
			e.printStackTrace();
		}

		// The previews are a quarter of the screen width wide and 90% of that tall, so a 1080 px
		// screen gives 270 by 243.
		buttonWidth = (int) ((float) displayWidth * 0.25);
		favoriteMannView.getLayoutParams().width = buttonWidth;
		favoriteMannView.getLayoutParams().height = (int) ((float) buttonWidth * 0.9);

		favoriteGalgenView.getLayoutParams().width = buttonWidth;
		favoriteGalgenView.getLayoutParams().height = (int) ((float) buttonWidth * 0.9);
	}
}
