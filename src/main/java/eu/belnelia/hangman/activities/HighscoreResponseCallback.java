/*
 * Handles the reply to the online highscore request. On failure it shows an error toast, on
 * success it fills the score list and rank image, and in both cases it closes the progress dialog.
 */
package eu.belnelia.hangman.activities;

import org.json.JSONObject;

import eu.belnelia.library.helper.ToastTask;
import eu.belnelia.library.helper.webservice.WebserviceRequest;

final class HighscoreResponseCallback extends WebserviceRequest {

	final OnlineHighscoreActivity activity;
	
	HighscoreResponseCallback(OnlineHighscoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void parse(JSONObject response) {
		// A null response stands for a failed request, and the activity's data is left untouched.
		if (response == null) {
			//Fehler
			ToastTask task = new ToastTask(activity, false);
			task.execute(activity.resourceHelper.getLocalizedString("OHA_update_fehler"));
		}
		else {
			//Erfolgreich, füge Highscores ein
			activity.responseJson = response;
			activity.populateScores();
			// The response is stored on the activity before populateScores and updateRankImage
			// run.
			OnlineHighscoreActivity.updateRankImage(activity);
		}
		try {
			// Any exception thrown by dismiss is ignored.
			activity.progressDialog.dismiss();
		}
		catch (Exception e) {
			
		}
	}

}
