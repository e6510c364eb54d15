/*
 * Runs database setup off the main thread behind a modal progress dialog, then builds the start
 * screen. onPreExecute shows a non-cancelable, indeterminate dialog with localized title and text,
 * doInBackground runs the database initializer, and onPostExecute closes the dialog. It then loads
 * the category, character and gallows selections before showing the rating prompt, the splash
 * dialog and the intro. The progress dialog is stored on Main, so the activity and this task share
 * it.
 */
package eu.belnelia.hangman;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import eu.belnelia.library.helper.AppRater;
import eu.belnelia.library.helper.IntroSplash;
import eu.belnelia.library.helper.SplashDialog;

final class InitializationTask extends AsyncTask {

    final Main activity;

    @Override
    protected final void onPostExecute(Object result) {
        if (activity != null && !activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
            // Dismissing can throw if the dialog's window is already gone; the exception is
            // ignored so that the setup steps below still run.
            try {
                activity.progressDialog.dismiss();
            } catch (Exception exception) {
            }
        }

        activity.loadCategorySelection();
        activity.loadCharacterSelection();
        activity.loadGallowsSelection();

        AppRater helper = new AppRater(activity);
        helper.showPrompt();

        new SplashDialog(activity, "Hangman", "RmcNIGjD?g0o");
        IntroSplash intro = new IntroSplash(activity);
        intro.showIntro(Einstellungen.class);
        super.onPostExecute(result);
    }

    public InitializationTask(Main main) {
        super();
        activity = main;
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle(activity.translator.getLocalizedString("MA_init_titel"));
        activity.progressDialog.setMessage(activity.translator.getLocalizedString("MA_init_text"));
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        activity.dbInitializer.initDatabase();
        return null;
    }
}
