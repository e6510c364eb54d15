package eu.belnelia.hangman.activities;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

import eu.belnelia.library.helper.Crypto;
import eu.belnelia.library.helper.ToastTask;
import eu.belnelia.library.helper.webservice.WebserviceRequest;

final class WordReportCallback extends WebserviceRequest {
	
	final WortMeldenActivity activity;
	
	WordReportCallback(WortMeldenActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void parse(JSONObject response) {
		// null means the request failed. The add button is re-enabled so the word can be sent
		// again.
		if (response == null) {
			//Fehler
			ToastTask task = new ToastTask(activity, false);
			task.execute(activity.localizer.getLocalizedString("WMA_fehler"));
			activity.addWordButton.setEnabled(true);
		}
		else {
			//Wort wurde empfangen
			//die Rückgabe-Variable in wortempfangen speichern
			String returnWort = response.optString("wort");
			// Decryption or decoding failures only print a stack trace and leave the value empty.
			String decryptedReturn = "";
			try {
				decryptedReturn = new String(Crypto.decrypt(returnWort));
			} catch (Exception e) {
				e.printStackTrace();
			} //entschlüsseln mit dem Crypto-Objekt
			String wortempfangen = "";
			try {
				wortempfangen = URLDecoder.decode(decryptedReturn, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} //decoden, nachdem das Wort entschlüsselt wurde
			//von weiteren evtl. übertragenen Zeichen befreien
			if (wortempfangen.length() >= activity.word.length())
				wortempfangen = wortempfangen.substring(0, activity.word.length());
			Log.i("Hangman", WortMeldenActivity.class.getSimpleName() + " wortempfangen: " + wortempfangen);
			// The reply was first cut to the word's length, so CATXY for the word cat becomes CAT.
			// The comparison is case-sensitive against the upper-cased word.
			if (wortempfangen.equals(activity.word.toUpperCase())) {
				//Ergebnis-Rückmeldung
				ToastTask task = new ToastTask(activity, false);
				task.execute(activity.localizer.getLocalizedString("WMA_gemeldet") + wortempfangen);
				
				//Wortfeld und Ausklapp-Feld leeren
				activity.wordInput.setText("");
				activity.resetKategorie(null);
				
				//Tipps leeren und auf eine eingabe warten
				activity.hintAdapter.clear();
				// Hints are cleared and the add-hint image takes taps again, as does the add button.
				activity.enableAddHint();
				activity.addWordButton.setEnabled(true);
			}
			else {
				//übertragenes Wort nicht übereinstimmend; the word can be sent again
				ToastTask task = new ToastTask(activity, false);
				task.execute(activity.localizer.getLocalizedString("WMA_fehler"));
				activity.addWordButton.setEnabled(true);
			}
		}
	}

}
