/*
 * Public copies of the R ids of two intro splash layouts and of the rating dialog layout.
 */
package eu.belnelia.library;

/**
 * Layouts of the library's dialogs.
 */
public final class Layouts
{
    public static final int introSplashDe = R.layout.introsplash_de;
    public static final int introSplashEn = R.layout.introsplash_en;
    public static final int appRaterDialog = R.layout.appraterdialog;
}
