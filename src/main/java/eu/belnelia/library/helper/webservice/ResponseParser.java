/*
 * Reads the response body as a string and, when it is valid JSON, stores the object in the
 * sender's response field for send to return. Failures while reading or parsing are caught,
 * leaving response as it was. Only a response without an entity throws, with the status line in
 * the message. When the method returns, it returns null.
 */
package eu.belnelia.library.helper.webservice;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class ResponseParser implements ResponseHandler<Void> {

	final JsonPostSender sender;

	/**
	 * Constructor
	 * 
	 * @param sender
	 */
	ResponseParser(JsonPostSender sender) {
		this.sender = sender;
	}

	/*
	 * Called with the response of the finished request
	 */

	@Override
	public Void handleResponse(HttpResponse response) throws IOException {

		HttpEntity entity = response.getEntity();
		String retSrc;

		if (entity != null) {

			try {
				// Read errors here go to the outer catch and are not passed to the caller.
				retSrc = EntityUtils.toString(entity);

				try {
					// Convert the String return stream to JSON
					sender.response = new JSONObject(retSrc);

				} catch (JSONException e1) {
					// The response is no valid JSON
					if (JsonPostSender.debugMode) {
						Log.e(JsonPostSender.logTag,
								"Error parsing data " + e1.toString());
					}
					if (sender.verbose) {
						Crashlytics.log("Webservicesender 1 " + e1.toString());
						Crashlytics.logException(e1);
					}
				}

				if (JsonPostSender.debugMode) {
					// The raw body is logged even when it failed to parse.
					Log.i(JsonPostSender.logTag, "Response" + retSrc);
				}

			} catch (Exception e) {

				if (JsonPostSender.debugMode) {
					// Ausgabe des Fehlers
					Log.e(getClass().getSimpleName(),
							"problem processing post response", e);
				}

				if (sender.verbose) {
					Crashlytics.log("Webservicesender 2" + e.toString());
					Crashlytics.logException(e);
				}
			}

		} else {

			if (sender.verbose) {
				Crashlytics.log("Webservicesender 3 "
						+ "HTTP response : "
						+ response.getStatusLine().toString());
				Crashlytics.logException(new IOException("HTTP response : "
						+ response.getStatusLine()));
			}

			throw new IOException("HTTP response : "
					+ response.getStatusLine());
		}

		return null;
	}

}
