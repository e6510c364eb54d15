/*
 * Has no behaviour of its own; a click dismisses the owning MessageDialog exactly as
 * PositiveButtonListener does.
 */
package eu.belnelia.library.helper;

/**
 * Default button listener of a MessageDialog, see PositiveButtonListener.
 */
final class ViewPositiveButtonListener extends PositiveButtonListener
{
    ViewPositiveButtonListener(MessageDialog owner)
    {
        super(owner);
    }
}
