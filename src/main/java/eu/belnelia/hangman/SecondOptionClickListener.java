package eu.belnelia.hangman;

import android.content.DialogInterface;

/**
 * Passes the chosen list index to Main.selectCharacter, then closes the dialog.
 */
final class SecondOptionClickListener  implements DialogInterface.OnClickListener {
    final Main activity;
     SecondOptionClickListener(Main main)
    {
        activity = main;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Main.selectCharacter(activity, which);
        dialog.dismiss();
    }
}
