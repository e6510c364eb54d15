package eu.belnelia.hangman;

import android.content.DialogInterface;

/**
 * Passes the chosen list index to Main.selectCategory, then closes the dialog.
 */
final class FirstOptionClickListener implements DialogInterface.OnClickListener {
    final Main activity;

     FirstOptionClickListener(Main main)
    {
        activity=main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Main.selectCategory(activity, which);
        dialog.dismiss();
    }
}
