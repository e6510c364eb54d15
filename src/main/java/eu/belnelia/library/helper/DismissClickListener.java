package eu.belnelia.library.helper;

import android.view.View;

/**
 * Listener to handle clicks in the player name dialog
 *
 */
final class DismissClickListener implements View.OnClickListener
{

    final IntroSplash owner;
    final MessageDialog dialog;

    DismissClickListener(IntroSplash owner, MessageDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Needed because the replaced button handler no longer dismisses the dialog automatically.
        dialog.dismiss();
    }
}
