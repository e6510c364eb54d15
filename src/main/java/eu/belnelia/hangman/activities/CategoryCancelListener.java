/*
 * Cancel-button handler for the new-category dialog. It only closes the soft keyboard opened for
 * the dialog's text field and leaves the category area unchanged.
 */
package eu.belnelia.hangman.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

final class CategoryCancelListener implements
DialogInterface.OnClickListener
{
	final WortMeldenActivity activity;
	final AutoCompleteTextView input;

	CategoryCancelListener(final WortMeldenActivity wortMeldenActivity, final AutoCompleteTextView autoCompleteTextView)
	{
		super();
		this.activity = wortMeldenActivity;
		this.input = autoCompleteTextView;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// The manager is stored in the activity's shared field, which the other dialog listeners
		// overwrite the same way. Flag 0 hides the keyboard with no extra conditions.
		this.activity.inputMethodManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity.inputMethodManager.hideSoftInputFromWindow(
				this.input.getWindowToken(), 0);
	}
}
