package eu.belnelia.hangman.activities;

import android.view.View;

final class EnableFlagAltClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	EnableFlagAltClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Gives the turn to player one, then reopens the level dialog and redraws.
		activity.playerOneTurn = true;
		activity.levelDialog.show();
		activity.refreshGameView();
	}

}
