/*
 * Turns cloud saving off on click: it updates Main's state, stores false under the cloud-save
 * preference key, then closes the cloud-save dialog.
 */
package eu.belnelia.hangman;

import android.view.View;

final class CloudSaveDisableListener  implements View.OnClickListener {
    final Main activity;
     CloudSaveDisableListener(Main main)
    {
        activity = main;
    }
    @Override
    public final void onClick(View v)
    {
        Main.disableCloudSave(activity);
        // commit() writes synchronously, so the flag is stored before the dialog closes.
        activity.preferences.edit().putBoolean("googlecloudsaveaktiviert", false).commit();
        activity.cloudSaveDialog.dismiss();
    }

}
