package eu.belnelia.hangman.activities;

import android.view.View;

final class DisableFlagClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	DisableFlagClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Takes the turn away from player one, then reopens the level dialog and redraws.
		activity.playerOneTurn = false;
		activity.levelDialog.show();
		activity.refreshGameView();
	}

}
