package eu.belnelia.hangman.activities;

import android.content.Intent;
import android.view.View;

import eu.belnelia.hangman.Main;

final class ExitToMainClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	ExitToMainClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), Main.class);
		// Reuses a running Main instance if there is one. The dialog is closed just before
		// this activity finishes.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.dialog.dismiss();
		activity.finish();
	}

}
