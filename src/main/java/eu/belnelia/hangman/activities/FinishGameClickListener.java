/*
 * Closes the end-of-game message dialog and finishes the game activity, which returns the player
 * to the screen beneath it.
 */
package eu.belnelia.hangman.activities;

import android.view.View;

import eu.belnelia.library.helper.MessageDialog;

final class FinishGameClickListener implements View.OnClickListener {
	
	final SpielActivity activity;
	final MessageDialog dialog;
	
	FinishGameClickListener(SpielActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss(); //Dialog schließen
		activity.finish(); //und zurück zum Main-Screen
	}

}
