package eu.belnelia.hangman;

import android.content.DialogInterface;

/**
 * Passes the chosen list index to Main.selectSecondOption, then closes the dialog.
 */
final class SecondOptionClickListener  implements DialogInterface.OnClickListener {
    final Main activity;
     SecondOptionClickListener(Main vibe)
    {
        activity = vibe;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Main.selectCharacter(activity, i);
        dialoginterface.dismiss();
    }
}
