/*
 * Handles the rating dialog's later button: it closes the dialog and reports the choice but stores
 * nothing. AppRater.showPrompt keeps raising its launch count, so it shows the dialog again on its
 * next call.
 */
package eu.belnelia.library.helper;

import android.app.Dialog;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

/**
 * Listener to handle clicks in the rating dialog
 *
 */
final class LaterClickListener implements View.OnClickListener
{
    final AppRater owner;
    final Dialog dialog;

    LaterClickListener(AppRater owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Any exception from dismissing or reporting is swallowed, so this click cannot crash the
        // app.
        try
        {
            dialog.dismiss();
            // CrashReporter
            Answers.getInstance()
                    .logCustom(new CustomEvent("AppRater")
                            .putCustomAttribute("Auswahl", "später geklickt"));
        }
        catch (Exception e)
        {
        }
    }
}
