/*
 * Reads a dev flag from raw resources and a player id from the private preferences file
 * "einstellungen" once, in the constructor, and keeps both for later calls. Each submit method
 * first checks its own on/off preference, which defaults to true, and the stored player id. Only
 * with both in place does it put its value into a Bundle.
 */
package eu.belnelia.library.helper.highscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import eu.belnelia.library.helper.LocalizedResources;

/**
 * Highscorewert und Achievement Id absenden
 * 
 *
 */
public final class ScoreSender {

	private Context context;
	private SharedPreferences prefs;
	private LocalizedResources settings;
	private String playerId;
	private Boolean devMode;

	public ScoreSender(Context context) {
		this.context = context;
		settings = new LocalizedResources(this.context);

		// Boolean.valueOf is true only for the text "true" in any letter case; any other text, or
		// null, turns dev logging off.
		devMode = Boolean.valueOf(settings.getRawString("dev"));

		prefs = this.context.getSharedPreferences("einstellungen",
				Context.MODE_PRIVATE);
		// A missing id reads as the empty string, which the length checks below treat as no
		// player.
		playerId = prefs.getString("einstellungen_id", "");

		if (devMode) {
			Log.i(context.getPackageName(), getClass().getSimpleName()
					+ " init gestartet");
		}
	}

	public final void submitScore(String score) {
		if (devMode) {
			logMessage(getClass().getSimpleName() + " scoreSenden");
		}

		boolean send = prefs.getBoolean("einstellungen_highscoreaktivieren",
				true);

		// Logged whether or not dev mode is on.
		logMessage("Senden: " + send + " playerId: " + playerId);

		if (send && playerId.length() != 0) {
			@SuppressWarnings("unused")
			Bundle params = new Bundle();
			params.putString("score", score);
		}
	}

	public final void sendAchievement(String path) {
		if (devMode) {
			Log.i(context.getPackageName(), getClass().getSimpleName()
					+ " achievementSenden");
		}

		boolean send = prefs.getBoolean("einstellungen_erfolgeaktivieren",
				true);

		if (send && playerId.length() != 0) {
			String ACHIEVEMENT_BASE_URL = settings
					.getRawString("ACHIEVEMENT_BASE_URL");

			if (devMode) {
				Log.i(context.getPackageName(), getClass().getSimpleName()
						+ " achievementurl: " + ACHIEVEMENT_BASE_URL);
			}
			@SuppressWarnings("unused")
			Bundle params = new Bundle();
			// Plain concatenation, so path must carry any separator the base URL lacks.
			params.putString("achievement", ACHIEVEMENT_BASE_URL + path);

			if (devMode) {
				Log.i(context.getPackageName(), getClass().getSimpleName()
						+ " achievementPath: " + path);
			}
		}
	}

	private void logMessage(String string) {
		Log.i(context.getPackageName(), getClass().getSimpleName() + " "
				+ string);
	}
}
