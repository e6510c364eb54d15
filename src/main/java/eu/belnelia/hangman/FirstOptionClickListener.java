package eu.belnelia.hangman;

import android.content.DialogInterface;

/**
 * Passes the chosen list index to Main.selectFirstOption, then closes the dialog.
 */
final class FirstOptionClickListener implements DialogInterface.OnClickListener {
    final Main activity;

     FirstOptionClickListener(Main vibe)
    {
        activity=vibe;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Main.selectCategory(activity, i);
        dialoginterface.dismiss();
    }
}
