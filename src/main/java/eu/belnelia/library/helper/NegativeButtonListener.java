/*
 * Behaves exactly like PositiveButtonListener: any click dismisses the owning MessageDialog.
 */
package eu.belnelia.library.helper;

/**
 * Default button listener of a MessageDialog, see PositiveButtonListener.
 */
final class NegativeButtonListener extends PositiveButtonListener
{
    NegativeButtonListener(MessageDialog owner)
    {
        super(owner);
    }
}
