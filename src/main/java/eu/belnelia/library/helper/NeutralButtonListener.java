/*
 * Adds nothing to PositiveButtonListener; a click on it dismisses the owning MessageDialog too.
 */
package eu.belnelia.library.helper;

/**
 * Default button listener of a MessageDialog, see PositiveButtonListener.
 */
final class NeutralButtonListener extends PositiveButtonListener
{
    NeutralButtonListener(MessageDialog owner)
    {
        super(owner);
    }
}
