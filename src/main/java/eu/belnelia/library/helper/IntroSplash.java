/*
 * Shows an intro dialog once the app has been launched often enough, then leads on to a
 * player-name prompt. showIntro counts launches in the "introsplash" preferences and builds the
 * dialog, with a German or English layout chosen by the stored language. The two button listeners
 * and the cancel listener receive this instance and reach the dialog and the static context
 * through it. The buttons turn the intro off for good; cancelling leaves it to return on the next
 * qualifying launch.
 */
package eu.belnelia.library.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import eu.belnelia.library.Ids;
import eu.belnelia.library.Layouts;

/**
 * Zeigt nach genügend Starts einen Einführungsdialog und fragt danach den Spielernamen ab.
 * 
 */
public final class IntroSplash
{
    /**
     * Static so the listeners can read it without an instance; each new IntroSplash replaces it.
     */
    static Context context;
    LocalizedResources resources;

    // komplette Instanz: für's Aufräumen in onCancel()
    Dialog dialog;
    /**
     * Read by IntroOpenClickListener. The constructor sets it to true, so by default the open
     * button starts the intro Activity.
     */
    boolean openAfterDismiss;

    public IntroSplash(Context appContext)
    {
        context = appContext;
        openAfterDismiss = true;  // für das Öffnen der Intro-Activity
        resources = new LocalizedResources(context);
    }

    public final void showIntro(Class<?> intro)
    {
        // The resource must hold a decimal integer. getRawString returns "" for a missing one, and
        // Integer.valueOf rejects that with NumberFormatException.
        int launchesUntilPrompt = Integer.valueOf(resources.getRawString("INTROSPLASH_LAUNCHES_UNTIL_PROMPT"));

        SharedPreferences prefs = context.getSharedPreferences("introsplash", Context.MODE_PRIVATE);
        // Zähler hochzählen
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // The count is stored before the opt-out check, so it keeps rising even after the intro is
        // turned off. With a threshold of 3, the first call stores 1, the second 2, and the third
        // stores 3 and shows the dialog. Every later call shows it too, until a button turns it
        // off.
        prefs.edit().putLong("launch_count", launch_count).commit();

        // Ausstieg, wenn "Nie wieder" ausgewählt wurde
        if (prefs.getBoolean("introdeaktiviert", false))
        {
            return;
        }
        // Ansonsten anzeigen, wenn...
        if (launch_count >= launchesUntilPrompt)
        {
            // Created only when the dialog is shown. Both button listeners share it and commit
            // "introdeaktiviert" through it.
            SharedPreferences.Editor editor = prefs.edit();

            dialog = new Dialog(context);
            // Layout je nach Sprache
            if (resources.language.matches("de"))
            {
                // matches takes a regular expression, so only a language of exactly "de" picks the
                // German layout; every other value, "en" included, gets the English one.
                dialog.setContentView(Layouts.introSplashDe);
            }
            else
            {
                dialog.setContentView(Layouts.introSplashEn);
            }

            // Die Textviews belegen
            TextView textView = (TextView) dialog.findViewById(Ids.facebookText);
            textView.setText(resources.getLocalizedString("IS_facebook_text"));
            textView = (TextView) dialog.findViewById(Ids.manualText);
            textView.setText(resources.getLocalizedString("IS_anleitung_text"));

            dialog.setTitle(resources.getLocalizedString("IS_erste_schritte"));
            // Stretches the dialog to the full window width, with the height following its
            // content.
            dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            dialog.setOnCancelListener(new IntroCancelListener(this));

            // Buttons programmieren
            Button facebookButton = (Button) dialog.findViewById(Ids.facebookButton);
            // Button deaktivieren, wenn Facebook-App nicht installiert
            if (!isFacebookInstalled())
            {
                // A disabled button receives no clicks, so the listener set below stays idle and
                // the caption asks the user to install the app instead.
                facebookButton.setEnabled(false);
                facebookButton.setText(resources.getLocalizedString("IS_fb_app_installieren"));
            }
            facebookButton.setOnClickListener(new IntroOpenClickListener(this, intro, editor));
            Button skipButton = (Button) dialog.findViewById(Ids.skipButton);
            skipButton.setOnClickListener(new IntroSkipClickListener(this, editor));

            dialog.show();
        }
    }

    /**
     * Prüfen, ob die Facebook-App installiert wurde
     *
     * @return true, wenn die FB-App installiert wurde
     */
    private static boolean isFacebookInstalled()
    {
        PackageManager packageManager = context.getPackageManager();
        try
        {
            // getApplicationInfo throws NameNotFoundException when no package of that name is
            // installed, which is the only way to get false.
            packageManager.getApplicationInfo("com.facebook.katana", 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
