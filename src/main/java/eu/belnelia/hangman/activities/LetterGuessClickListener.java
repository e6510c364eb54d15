/*
 * Handles the button of the level dialog. A kategorieIdInt of -2 leads to zweispielerbedingungen,
 * and any other value starts a new round.
 */
package eu.belnelia.hangman.activities;

import android.view.View;

import eu.belnelia.hangman.helper.LevelDialog;

final class LetterGuessClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	final LevelDialog helper;
	
	LetterGuessClickListener(SpielflaecheActivity activity, LevelDialog helper) {
		this.activity = activity;
		this.helper = helper;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.kategorieIdInt == -2) {
			helper.dismiss();
			activity.zweispielerbedingungen();
		}
		else { //andernfalls: einfach Level neu starten
			// In this branch the new round starts before the dialog is dismissed, the reverse of
			// the branch above.
			activity.neueRunde();
			helper.dismiss();
		}
	}

}
