/*
 * Runs on every edit of the word field: it walks the inserted range, keeps the allowed ASCII
 * characters and drops the rest, so umlauts and accented letters never get in.
 */
package eu.belnelia.hangman.activities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only what a two-player round can show: letters for the A-Z buttons, spaces, and the digits
 * and ' - . & that are revealed at once.
 */
final class WordInputFilter implements InputFilter {
	final SpielflaecheActivity activity;

	WordInputFilter(SpielflaecheActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || " '-.&".indexOf(c) >= 0) {
				kept.append(c);
			}
		}
		// Null tells the framework to accept the input unchanged; otherwise only the kept
		// characters are inserted, so pasting "Café!" gives "Caf".
		return kept.length() == end - start ? null : kept;
	}
}
