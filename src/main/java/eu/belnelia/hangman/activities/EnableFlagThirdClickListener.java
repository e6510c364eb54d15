package eu.belnelia.hangman.activities;

import android.view.View;

final class EnableFlagThirdClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	EnableFlagThirdClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Gives the turn to player one, then reopens the level dialog and redraws the game.
		activity.playerOneTurn = true;
		activity.levelDialog.show();
		activity.refreshGameView();
	}

}
