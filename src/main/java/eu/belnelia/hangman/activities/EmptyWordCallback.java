/*
 * Request callback for word submissions that ignores every reply, because the request is sent only
 * to deliver the word.
 */
package eu.belnelia.hangman.activities;

import org.json.JSONObject;

import eu.belnelia.library.helper.webservice.WebserviceRequest;

//keine Verarbeitung, Wörter werden nur eingesendet
final class EmptyWordCallback extends WebserviceRequest {
	
	/**
	 * The listener that created this callback is kept here but never read.
	 */
	final WordSubmitClickListener outer;

	EmptyWordCallback(WordSubmitClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public final void parse(JSONObject response) {
		//nichts machen
	}

}
