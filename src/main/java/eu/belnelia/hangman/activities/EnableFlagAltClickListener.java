package eu.belnelia.hangman.activities;

import android.view.View;

final class EnableFlagAltClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	EnableFlagAltClickListener(SpielflaecheActivity activity) {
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
