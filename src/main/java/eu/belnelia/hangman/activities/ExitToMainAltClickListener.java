/*
 * Button handler that leaves the game screen: it brings Main forward, closes the activity's dialog
 * and finishes the game activity.
 */
package eu.belnelia.hangman.activities;

import android.content.Intent;
import android.view.View;

import eu.belnelia.hangman.Main;

final class ExitToMainAltClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	
	ExitToMainAltClickListener(SpielflaecheActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), Main.class);
		// With REORDER_TO_FRONT, a Main already in the task is moved to the front instead of a
		// second copy being started.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.dialog.dismiss();
		activity.finish();
	}

}
