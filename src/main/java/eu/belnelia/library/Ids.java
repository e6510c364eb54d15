/*
 * Public copies of the R ids of the views inside the library's intro and rating dialogs, one
 * readable name each, for use by code outside this package.
 */
package eu.belnelia.library;

/**
 * View ids of the library's dialogs.
 */
public final class Ids
{
    public static final int facebookText = R.id.IS_facebook_text;
    public static final int manualText = R.id.IS_anleitung_text;
    public static final int facebookButton = R.id.IS_button_facebook;
    public static final int skipButton = R.id.IS_button_skip;
    public static final int rateText = R.id.AR_text;
    public static final int rateNowButton = R.id.AR_button_bewerten;
    public static final int rateLaterButton = R.id.AR_button_spaeter;
    public static final int alreadyRatedButton = R.id.AR_button_bewertet;
}
