/*
 * Dialog click handler that starts the Einstellungen activity whatever button or index was chosen,
 * and does not dismiss the dialog itself.
 */
package eu.belnelia.hangman;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsClickListener  implements DialogInterface.OnClickListener {
    final Main activity;

     OpenSettingsClickListener(Main main)
    {
        activity=main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.startActivity(new Intent(activity, Einstellungen.class));
    }

}
