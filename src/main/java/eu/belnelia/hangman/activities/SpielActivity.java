/*
 * Shows an error screen for a license failure. It records the failure reason in Crashlytics and in
 * analytics, then opens a dialog at the bottom whose three buttons end the game, send an email or
 * lead to buying the app. Each button is handled by its own listener, and each listener also
 * receives the dialog.
 */
package eu.belnelia.hangman.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.MessageDialog;

public class SpielActivity extends Activity {

    public static final String TAG = "SpielActivity";

    private FirebaseAnalytics mFirebaseAnalytics;
    LocalizedResources resourceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resourceHelper = new LocalizedResources(this);

        setContentView(R.layout.error);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The starting intent must carry extras, since getExtras() returns null when it has none;
        // the lizenzfehler string is appended to the log line.
        Crashlytics.log("Lizenzfehler: "
                + this.getIntent().getExtras().getString("lizenzfehler"));
        // A fresh exception is reported so the log line above is sent with it as a non-fatal
        // report.
        Crashlytics.logException(new Exception());

        mFirebaseAnalytics.logEvent("Lizenzfehler", null);

        MessageDialog dialog = new MessageDialog(this, resourceHelper.getLocalizedString("SPA_dialog_titel"), resourceHelper.getLocalizedString("SPA_dialog_text"), true);
        FinishGameClickListener finishGameClickListener = new FinishGameClickListener(this, dialog);
        ShareAppClickListener shareAppClickListener = new ShareAppClickListener(this, dialog);
        EmailSendClickListener emailSendClickListener = new EmailSendClickListener(this, dialog);
        // Button texts and listeners are passed in pairs: end with FinishGameClickListener, email
        // with EmailSendClickListener, and the buy label with ShareAppClickListener.
        dialog.setThreeButtons(resourceHelper.getLocalizedString("SPA_button_beenden"), finishGameClickListener, resourceHelper.getLocalizedString("SPA_button_email"), emailSendClickListener, resourceHelper
                .getLocalizedString("SPA_button_app_kaufen"), shareAppClickListener);
        dialog.show(Gravity.BOTTOM);
    }

}
