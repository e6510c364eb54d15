/*
 * Opens the app's store page with ACTION_VIEW, then closes the dialog and finishes the game
 * activity.
 */
package eu.belnelia.hangman.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.belnelia.library.helper.MessageDialog;
import eu.belnelia.library.helper.StoreUrls;

final class ShareAppClickListener implements View.OnClickListener {
	
	final SpielActivity activity;
	final MessageDialog dialog;
	
	ShareAppClickListener(SpielActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		Context context = activity.getApplicationContext();
		// The StoreUrls instance is built from the application context only for its construction,
		// before the static storeUrl() is read, and it is never stored.
		new StoreUrls(context);
		Uri storeUri = Uri.parse(StoreUrls.storeUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
		activity.startActivity(intent);
		dialog.dismiss();
		// The activity finishes right after starting the store intent, because startActivity does
		// not wait for the store page to close.
		activity.finish();
	}

}
