package eu.belnelia.hangman.activities;

import android.view.View;

final class DisableFlagClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	DisableFlagClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Cancels leaving, closes the abort question and shows the two-player dialog again.
		activity.abgebrochen = false;
		activity.dialog.dismiss();
		activity.zweispielerbedingungen();
	}

}
