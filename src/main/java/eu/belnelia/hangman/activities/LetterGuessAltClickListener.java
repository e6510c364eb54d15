package eu.belnelia.hangman.activities;

import android.view.View;

final class LetterGuessAltClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	LetterGuessAltClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Unlike the dismissing listener, this one shows the level dialog again in both branches.
		if(activity.state == -2) {
			activity.levelDialog.show();
			activity.refreshGameView();
		}
		else { //andernfalls: einfach Level neu starten
			activity.levelDialog.show();
			activity.resetRound();
		}
	}

}
