/*
 * Same as PositiveButtonListener: a click of any button only dismisses the owning MessageDialog.
 */
package eu.belnelia.library.helper;

/**
 * Default button listener of a MessageDialog, see PositiveButtonListener.
 */
final class ViewNegativeButtonListener extends PositiveButtonListener
{
    ViewNegativeButtonListener(MessageDialog owner)
    {
        super(owner);
    }
}
