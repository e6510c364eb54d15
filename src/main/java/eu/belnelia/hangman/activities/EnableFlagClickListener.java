package eu.belnelia.hangman.activities;

import android.view.View;

final class EnableFlagClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	EnableFlagClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Marks the two-player game as being left, closes the dialog and shows the abort question.
		activity.abgebrochen = true;
		activity.dialog.dismiss();
		activity.zweispielerbedingungen();
	}

}
