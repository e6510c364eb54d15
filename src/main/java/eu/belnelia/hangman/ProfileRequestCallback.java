/*
 * Handles the reply to a Facebook profile request made from the settings screen. On success it
 * stores the returned JSON as the application's current user and marks the user logged in. It then
 * saves the first name and id, puts the name in the name field and enables the invite button. On
 * error it shows the error text as a toast.
 */
package eu.belnelia.hangman;

import android.view.View;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

import org.json.JSONObject;

import eu.belnelia.hangman.helper.facebook.FacebookCallback;

final class ProfileRequestCallback implements FacebookCallback {

    final Einstellungen settings;

    ProfileRequestCallback(Einstellungen einstellungen) {
        settings = einstellungen;
    }

    @Override
    public final void onCompleted(GraphResponse gResponse) {

        JSONObject result = gResponse.getJSONObject();

        ViBeApplication vbApp = ((ViBeApplication)settings.getApplication());
        vbApp.setCurrentUser(result);
        vbApp.setLoggedIn(true);

        // optString returns an empty string rather than null for a missing key, so an absent name
        // or id is saved and shown as empty text.
        String name = result.optString("first_name");
        settings.savePlayerName(name);

        String facebookId = result.optString("id");
        settings.saveFacebookId(facebookId);

        settings.nameEdit.setText( result.optString("first_name") );
        settings.inviteButton.setEnabled(true);
        // Runs on both success and error, so the login display is refreshed and the progress
        // hidden either way.
        settings.refreshLoginStatus();
        settings.progressContainer.setVisibility(View.INVISIBLE);
        return;
    }

    @Override
    public final void onError(FacebookRequestError requestError) {
        settings.showToast( requestError.toString() );
        settings.refreshLoginStatus();
        settings.progressContainer.setVisibility(View.INVISIBLE);
        return;
    }
}
