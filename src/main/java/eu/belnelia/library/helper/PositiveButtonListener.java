/*
 * Ignores which button fired and always dismisses the owner. onClick is final, so no subclass can
 * change that.
 */
package eu.belnelia.library.helper;

import android.content.DialogInterface;

/**
 * Default button listener of a MessageDialog: closes the dialog. The captions and listeners given
 * through setTwoButtons and setThreeButtons replace it when the dialog shows.
 */
class PositiveButtonListener implements DialogInterface.OnClickListener
{
    final MessageDialog owner;

    PositiveButtonListener(MessageDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.dismiss();
    }
}
