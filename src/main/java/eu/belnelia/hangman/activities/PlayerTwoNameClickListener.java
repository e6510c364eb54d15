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
		// An empty field falls back to the localized default name for player two.
		if (textField.getText().toString().length() == 0)
			activity.playerTwoName = activity.resourceHelper.getText("SA_zweispieler_name2_spieler2");
		else
			activity.playerTwoName = textField.getText().toString();
		
		// Only player two's name is stored, written synchronously with commit() under the key
		// spielername2.
		activity.preferences.edit().putString("spielername2", activity.playerTwoName).commit();
		activity.updatePlayerTwoName();
		activity.levelDialog.show();
		activity.refreshGameView();
	}

}
