/*
 * OK-button handler for the add-hint dialog. It takes the typed text, hides the keyboard and
 * appends the text to the activity's hint adapter.
 */
package eu.belnelia.hangman.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

final class HintConfirmListener implements DialogInterface.OnClickListener
{
	final WortMeldenActivity activity;
	final AutoCompleteTextView input;

	HintConfirmListener(final WortMeldenActivity wortMeldenActivity, final AutoCompleteTextView autoCompleteTextView)
	{
		super();
		this.activity = wortMeldenActivity;
		this.input = autoCompleteTextView;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int whichButton)
	{
		final String hint = this.input.getText().toString();

		this.activity.inputMethodManager = (InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity.inputMethodManager.hideSoftInputFromWindow(this.input
				.getWindowToken(), 0);
		// There is no length check here, unlike the category dialog, so even an empty hint is
		// added and counts toward the five-hint limit.
		this.activity.hintAdapter.addHint(hint);
	}
}
