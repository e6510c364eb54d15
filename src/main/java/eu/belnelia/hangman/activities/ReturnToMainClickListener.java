/*
 * Level dialog handler that returns to Main. The dialog is dismissed before Main is brought
 * forward and the game activity finishes.
 */
package eu.belnelia.hangman.activities;

import android.content.Intent;
import android.view.View;

import eu.belnelia.hangman.Main;
import eu.belnelia.hangman.helper.LevelDialog;

final class ReturnToMainClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	final LevelDialog helper;
	
	ReturnToMainClickListener(SpielflaecheActivity activity, LevelDialog helper) {
		this.activity = activity;
		this.helper = helper;
	}
	
	@Override
	public final void onClick(View v) {
		helper.dismiss(); //Dialog schließen
		Intent intent = new Intent(activity.getApplicationContext(), Main.class);
		// REORDER_TO_FRONT moves an existing Main in the task to the front instead of creating
		// another instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}

}
