package eu.belnelia.hangman.activities;

import android.view.View;

final class LetterGuessAltClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	LetterGuessAltClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Closes the end-of-round dialog in both branches.
		if(activity.kategorieIdInt == -2) {
			activity.dialog.dismiss();
			activity.zweispielerbedingungen();
		}
		else { //andernfalls: einfach Level neu starten
			activity.dialog.dismiss();
			activity.neueRunde();
		}
	}

}
