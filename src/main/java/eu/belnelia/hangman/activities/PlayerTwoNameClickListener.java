/*
 * Saves player two's name from the text field, using a localized default when the field is empty,
 * then continues the two-player setup.
 */
package eu.belnelia.hangman.activities;

import android.view.View;
import android.widget.EditText;

final class PlayerTwoNameClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	final EditText textField;
	
	PlayerTwoNameClickListener(SpielflaecheActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public final void onClick(View v) {
		// Only an empty string counts as empty, so whitespace such as "  " becomes the stored
		// name.
		if (textField.getText().toString().length() == 0)
			activity.player2 = activity.tr.getLocalizedString("SA_zweispieler_name2_spieler2");
		else
			activity.player2 = textField.getText().toString();
		
		// The name is stored, written synchronously with commit() under the key
		// spielername2.
		activity.optionen.edit().putString("spielername2", activity.player2).commit();
		// The flag is set after the name is persisted and before zweispielerbedingungen runs
		// again.
		activity.spielerName2Gespeichert = true;
		activity.dialog.dismiss();
		activity.zweispielerbedingungen();
	}

}
