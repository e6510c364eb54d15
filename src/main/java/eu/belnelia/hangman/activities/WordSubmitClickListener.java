package eu.belnelia.hangman.activities;

import android.view.View;
import android.widget.EditText;

import java.util.Hashtable;

import eu.belnelia.library.helper.Crypto;
import eu.belnelia.library.helper.ToastTask;
import eu.belnelia.library.helper.webservice.JsonPostSender;

final class WordSubmitClickListener implements View.OnClickListener {
	
	final SpielflaecheActivity activity;
	final EditText textField;
	
	WordSubmitClickListener(SpielflaecheActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public final void onClick(View v) {
		// Validity is checked on the raw text, and the length check rejects empty input. Only the
		// stored copy is upper-cased.
		if (SpielflaecheActivity.isValidWord(textField.getText().toString()) && textField.getText().toString().length() > 0) {
			//Wort ist okay, neue Runde starten
			activity.enteredWord = textField.getText().toString().toUpperCase();
			
			//mit dem Server synchronisieren
			//den Empfangs-Callback initialisieren
			EmptyWordCallback callback = new EmptyWordCallback(this);
			
			// The instance is discarded. Only the static encrypt and toHex calls are used below.
			new Crypto();
			Hashtable<String, String> params = new Hashtable<String, String>();
			
			params.put("action", "mpwort");
			
			//Wort verschlüsseln
			try {
				// If encryption throws, the request still goes out, but without a wort parameter.
				params.put("wort", Crypto.toHex(Crypto.encrypt(activity.enteredWord)));
			}
			catch (Exception e) {
				
			}
			params.put("sprache", activity.resourceHelper.language); //Sprache eintragen
			
			callback.setPassword("PASSWORD_PLACEHOLDER");
			callback.setUser("Hangman");
			callback.setUrl("https://apps.example/hangman/webservice/wortservice.php");
			callback.setParams(params);
			// EmptyWordCallback ignores any reply, so the round continues here whatever the server
			// answers.
			new JsonPostSender(callback, activity);
			
			activity.playerTitleView.setText(activity.resourceHelper.getText("SA_zweispieler_spieleranzeige_titel") + activity.currentPlayerName);
			activity.levelDialog.show();
			activity.resetRound();
			// Flips which side sets the word for the next round.
			activity.wordSetterTurn = !activity.wordSetterTurn;
		}
		else {
			//Ungültiges Wort
			ToastTask task = new ToastTask(activity, true);
			task.execute(activity.resourceHelper.getText("SA_zweispieler_wort_kein_buchstabe"));
			// On invalid input the level dialog is reopened with the game redrawn, and no request
			// is sent.
			activity.levelDialog.show();
			activity.refreshGameView();
		}
	}

}
