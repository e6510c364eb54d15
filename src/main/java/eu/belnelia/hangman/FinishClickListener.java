/*
 * Click handler that asks the activity to finish and then dismisses the message dialog it was
 * built with, so both close from one button.
 */
package eu.belnelia.hangman;

import android.view.View;

import eu.belnelia.library.helper.MessageDialog;

final class FinishClickListener implements View.OnClickListener {

    final Main activity;
    final MessageDialog helper;

    FinishClickListener(Main main, MessageDialog dialog) {
        activity = main;
        helper = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        helper.dismiss();
    }
}
