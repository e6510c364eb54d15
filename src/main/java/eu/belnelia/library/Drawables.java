/*
 * Republishes the R id of the dialog icon as a public constant.
 */
package eu.belnelia.library;

/**
 * Images of the library's dialogs.
 */
public final class Drawables
{
    public static final int dialogIcon = R.drawable.dialog_icon;
}
