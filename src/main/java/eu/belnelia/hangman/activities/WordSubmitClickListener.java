/*
 * Accepts the word that player one enters in two-player mode. A valid word is upper-cased,
 * encrypted and posted to the word web service through an EmptyWordCallback that ignores the
 * reply. After that the player hint is updated, the dialog closed, a new round started and the
 * active player switched. An invalid word shows a toast and reopens the input dialog.
 */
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
		// A word is accepted only if containsLetter approves it and it is not empty, and
		// containsLetter is called first, also for an empty text.
		if (SpielflaecheActivity.containsLetter(textField.getText().toString()) && textField.getText().toString().length() > 0) {
			//Wort ist okay, neue Runde starten
			activity.eingabeWort = textField.getText().toString().toUpperCase();
			
			//mit dem Server synchronisieren
			//den Empfangs-Callback initialisieren
			EmptyWordCallback callback = new EmptyWordCallback(this);
			
			Hashtable<String, String> params = new Hashtable<String, String>();
			
			params.put("action", "mpwort");
			
			//Wort verschlüsseln
			try {
				// The word is sent encrypted and hex-encoded, and the request also carries the
				// action mpwort and the language.
				params.put("wort", Crypto.toHex(Crypto.encrypt(activity.eingabeWort)));
			}
			catch (Exception e) {
				
			}
			params.put("sprache", activity.tr.language); //Sprache eintragen
			
			callback.setPassword("PASSWORD_PLACEHOLDER");
			callback.setUser("Hangman");
			callback.setUrl("https://apps.example/hangman/webservice/wortservice.php");
			callback.setParams(params);
			// Building the JsonPostSender with the configured callback sends the request, and its
			// reply goes to EmptyWordCallback.parse.
			new JsonPostSender(callback, activity);
			
			activity.kategorieHinweis.setText(activity.tr.getLocalizedString("SA_zweispieler_spieleranzeige_titel") + activity.nameEins);
			activity.dialog.dismiss();
			activity.neueRunde();
			// spielerEins is toggled only after neueRunde has run, so the new round still sees the
			// previous value.
			activity.spielerEins = !activity.spielerEins;
		}
		else {
			//Ungültiges Wort
			ToastTask task = new ToastTask(activity, true);
			task.execute(activity.tr.getLocalizedString("SA_zweispieler_wort_kein_buchstabe"));
			// On invalid input the word dialog is shown again, and no request is sent.
			activity.dialog.dismiss();
			activity.zweispielerbedingungen();
		}
	}

}
