package eu.belnelia.hangman.activities;

import android.view.View;

final class LetterGuessSecondClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	LetterGuessSecondClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// State -2 just redraws. Every other state restarts the round, and the dialog is
		// closed first.
		if (activity.kategorieIdInt == -2) {
			activity.dialog.dismiss();
			activity.zweispielerbedingungen();
		}
		else { //andernfalls: einfach Level neu starten
			activity.dialog.dismiss();
			activity.neueRunde();
		}
	}

}
