/*
 * Saves player one's name from the text field, then continues the two-player setup.
 */
package eu.belnelia.hangman.activities;

import android.view.View;
import android.widget.EditText;

final class PlayerOneNameClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	final EditText textField;
	
	PlayerOneNameClickListener(SpielflaecheActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public final void onClick(View v) {
		// An empty field falls back to the localized default name for player one.
		if (textField.getText().toString().length() == 0)
			activity.player1 = activity.tr.getLocalizedString("SA_zweispieler_name1_spieler1");
		else
			activity.player1 = textField.getText().toString();
		// commit() writes synchronously under the key spielername1, so the name is stored before
		// the flag below is set.
		activity.optionen.edit().putString("spielername1", activity.player1).commit();
		activity.spielerName1Gespeichert = true;
		activity.dialog.dismiss();
		// The name and the saved flag are both set before zweispielerbedingungen runs again.
		activity.zweispielerbedingungen();
	}

}
