package eu.belnelia.hangman;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the Einstellungen activity. Unlike the option listeners, it does not dismiss the dialog
 * itself.
 */
final class OpenSettingsClickListener  implements DialogInterface.OnClickListener {
    final Main activity;

     OpenSettingsClickListener(Main vibe)
    {
        activity=vibe;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.startActivity(new Intent(activity, Einstellungen.class));
    }

}
