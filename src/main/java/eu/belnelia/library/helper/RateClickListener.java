package eu.belnelia.library.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Listener to handle clicks in the rating dialog
 *
 */
final class RateClickListener implements View.OnClickListener
{
    final AppRater owner;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RateClickListener(AppRater owner, SharedPreferences.Editor editor, Dialog dialog)
    {
        this.owner = owner;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // The never-again flag is committed before leaving for the store, so it holds even if
        // starting the store activity throws.
        if (editor != null)
        {
            editor.putBoolean("dontshowagain", true).commit();
        }
        // Store-Typ für storeUrl() festlegen
        new StoreUrls(AppRater.appContext);
        // storeUrl() reads the static storeType that the StoreUrls construction just above sets
        // from the installer.
        // Without an app for the store link the click only closes the dialog.
        try
        {
            AppRater.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StoreUrls.storeUrl())));
        }
        catch (Exception e)
        {
        }
        // Any exception from dismissing or logging is swallowed, so the click handler never
        // throws.
        try
        {
            dialog.dismiss();
            // CrashReporter
            Answers.getInstance()
                    .logCustom(new CustomEvent("AppRater")
                            .putCustomAttribute("Auswahl", "bewerten geklickt"));
        }
        catch (Exception e)
        {
        }
    }
}
