/*
 * Click handler that only dismisses the message dialog it was given, leaving the activity running.
 */
package eu.belnelia.hangman;

import android.view.View;

import eu.belnelia.library.helper.MessageDialog;

final class CancelClickListener implements View.OnClickListener {

    final Main activity;
    final MessageDialog helper;

    CancelClickListener(Main main, MessageDialog dialog) {
        activity = main;
        helper = dialog;
    }

    @Override
    public final void onClick(View v) {
        helper.dismiss();
    }
}
