/*
 * Cancel-button handler for the add-hint dialog. It only hides the soft keyboard of the dialog's
 * input, so no hint is added.
 */
package eu.belnelia.hangman.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

final class HintCancelListener implements DialogInterface.OnClickListener
{
	final WortMeldenActivity activity;
	final AutoCompleteTextView input;

	HintCancelListener(final WortMeldenActivity wortMeldenActivity, final AutoCompleteTextView autoCompleteTextView)
	{
		super();
		this.activity = wortMeldenActivity;
		this.input = autoCompleteTextView;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton)
	{
		// The manager is stored in the activity's shared field before use, as the category
		// listeners do too.
		this.activity.inputMethodManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity.inputMethodManager.hideSoftInputFromWindow(this.input
				.getWindowToken(), 0);
	}
}
