package eu.belnelia.hangman.activities;

import android.content.Intent;
import android.view.View;

import eu.belnelia.hangman.Main;

final class ExitToMainSecondClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	ExitToMainSecondClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), Main.class);
		// REORDER_TO_FRONT brings an existing Main forward, and this activity finishes after the
		// dialog is closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.dialog.dismiss();
		activity.finish();
	}

}
