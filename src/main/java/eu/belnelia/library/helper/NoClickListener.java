/*
 * Handles the rating dialog's already-rated button: it stores the opt-out flag that
 * AppRater.showPrompt checks first, closes the dialog and reports the choice.
 */
package eu.belnelia.library.helper;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Listener to handle clicks in the rating dialog
 *
 */
final class NoClickListener implements View.OnClickListener
{
    final AppRater owner;
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    NoClickListener(AppRater owner, SharedPreferences.Editor editor, Dialog dialog)
    {
        this.owner = owner;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (editor != null)
        {
            // The editor is the one showPrompt used for the "apprater" preferences, so this commit
            // also writes any of its changes still pending. From then on showPrompt returns early
            // on every call.
            editor.putBoolean("dontshowagain", true).commit();
        }
        // Failures in dismissing or reporting are swallowed; the flag is already committed by this
        // point.
        try
        {
            dialog.dismiss();
            // CrashReporter
            Answers.getInstance()
                    .logCustom(new CustomEvent("AppRater")
                            .putCustomAttribute("Auswahl", "nein geklickt"));
        }
        catch (Exception e)
        {
        }
    }
}
