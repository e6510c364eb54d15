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
		// An empty field falls back to the localized default name for player one. Unlike player
		// two, this name is not saved to preferences.
		if (textField.getText().toString().length() == 0)
			activity.playerOneName = activity.resourceHelper.getText("SA_zweispieler_name1_spieler1");
		else
			activity.playerOneName = textField.getText().toString();
		
		activity.updatePlayerOneName();
		activity.levelDialog.show();
		activity.refreshGameView();
	}

}
