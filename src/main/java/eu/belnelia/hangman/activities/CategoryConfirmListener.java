/*
 * OK-button handler for the new-category dialog. It reads the typed name and hides the keyboard,
 * then either shows a localized too-short toast or hands the name to the activity's
 * selectCategory.
 */
package eu.belnelia.hangman.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;


final class CategoryConfirmListener implements
android.content.DialogInterface.OnClickListener
{
	final WortMeldenActivity activity;
	final AutoCompleteTextView input;

	CategoryConfirmListener(final WortMeldenActivity wortMeldenActivity, final AutoCompleteTextView autoCompleteTextView)
	{
		super();
		this.activity = wortMeldenActivity;
		this.input = autoCompleteTextView;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton)
	{
		final String kategorieName = this.input.getText().toString();

		// The keyboard is hidden before validation so it closes on both the rejected and the
		// accepted path.
		this.activity.inputMethodManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity.inputMethodManager.hideSoftInputFromWindow(
				this.input.getWindowToken(), 0);

		// Names of 0 to 2 characters are rejected: "AB" gives the toast and no category change.
		// The text is not trimmed, so three spaces pass.
		if (kategorieName.length() < 3)
		{
			Toast.makeText(this.activity.getApplicationContext(),
					this.activity.localizer.getLocalizedString("WMA_kategorie_zu_kurz"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		this.activity.selectCategory(kategorieName);
	}
}
