/*
 * Category picker handler that reads the chosen row from the activity's cursor and hands that
 * category to the activity.
 */
package eu.belnelia.hangman.activities;

import android.content.DialogInterface;

final class WordPickDialogListener implements DialogInterface.OnClickListener {

	final WortMeldenActivity activity;
	
	WordPickDialogListener(WortMeldenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog's item index is used as a cursor position, so the items must be listed in
		// cursor order.
		activity.cursor.moveToPosition(which);
		// Column 0 of the chosen row holds the category value.
		String kategorie = activity.cursor.getString(0);
		activity.selectCategory(kategorie);
		dialog.dismiss();
	}

}
