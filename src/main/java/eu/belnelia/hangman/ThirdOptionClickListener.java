package eu.belnelia.hangman;

import android.content.DialogInterface;

/**
 * Passes the chosen list index to Main.selectGallows, then closes the dialog.
 */
final class ThirdOptionClickListener  implements DialogInterface.OnClickListener {
    final Main activity;
    ThirdOptionClickListener(Main main)
    {
        activity=main;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Main.selectGallows(activity, which);
        dialog.dismiss();
    }

}
