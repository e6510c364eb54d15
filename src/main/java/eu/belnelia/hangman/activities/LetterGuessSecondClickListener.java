package eu.belnelia.hangman.activities;

import android.view.View;

final class LetterGuessSecondClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	LetterGuessSecondClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// State -2 just redraws. Every other state restarts the round, and the level dialog is
		// reshown first.
		if (activity.state == -2) {
			activity.levelDialog.show();
			activity.refreshGameView();
		}
		else { //andernfalls: einfach Level neu starten
			activity.levelDialog.show();
			activity.resetRound();
		}
	}

}
