/*
 * Turns cloud saving on on click: it sets Main's enabled state, starts the API client connecting,
 * stores true under the same preference key, and closes the cloud-save dialog.
 */
package eu.belnelia.hangman;

import android.view.View;

final class CloudSaveEnableListener implements View.OnClickListener {

    final Main activity;

    CloudSaveEnableListener(Main main) {
        activity = main;
    }

    @Override
    public final void onClick(View view) {
        Main.enableCloudSaveState(activity);
        // connect() only starts the connection and returns before the client is connected.
        activity.apiClient.connect();
        activity.preferences.edit().putBoolean("googlecloudsaveaktiviert", true).commit();
        activity.cloudSaveDialog.dismiss();
    }
}
