/*
 * Opens a mail app to write to the app's address. It builds an ACTION_SEND intent whose recipient,
 * subject and body all come from the activity's resourceHelper, shows a chooser, then closes the
 * dialog and the activity.
 */
package eu.belnelia.hangman.activities;

import android.content.Intent;
import android.view.View;

import eu.belnelia.library.helper.MessageDialog;

final class EmailSendClickListener implements View.OnClickListener {
	
	final SpielActivity activity;
	final MessageDialog dialog;
	
	EmailSendClickListener(SpielActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		// EXTRA_EMAIL takes a String array, so the single raw-resource address is wrapped in a
		// one-element array.
		String[] emailAddresses = {
			activity.resourceHelper.getRawString("email")
		};
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses);
		// The subject is the package's app_name followed directly by the localized subject text,
		// with nothing added between them.
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.resourceHelper.getPackageString("app_name") + activity.resourceHelper.getLocalizedString("email_betreff"));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				activity.resourceHelper.getLocalizedString("email_text"));
		// startActivity returns at once, so the dialog and this activity are closed while the
		// chooser is still showing.
		activity.startActivity(Intent.createChooser(emailIntent, activity.resourceHelper.getLocalizedString("email_senden")));
		dialog.dismiss(); //Dialog schließen
		activity.finish(); //und zurück zum Main-Screen
	}

}
