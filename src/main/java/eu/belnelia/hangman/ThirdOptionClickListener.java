package eu.belnelia.hangman;

import android.content.DialogInterface;

/**
 * Passes the chosen list index to Main.selectThirdOption, then closes the dialog.
 */
final class ThirdOptionClickListener  implements DialogInterface.OnClickListener {
    final Main activity;
    ThirdOptionClickListener(Main vibe)
    {
        activity=vibe;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Main.selectGallows(activity, i);
        dialoginterface.dismiss();
    }

}
