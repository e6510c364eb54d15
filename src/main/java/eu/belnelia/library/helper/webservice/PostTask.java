/*
 * Calls the sender's send on a background thread. Back on the UI thread, it passes the result to
 * the request's parse when the request's enabled flag is false.
 */
package eu.belnelia.library.helper.webservice;

import android.os.AsyncTask;

import org.json.JSONObject;

final class PostTask extends AsyncTask<Void, Void, Void> {
	final JsonPostSender sender;

	private JSONObject result;

    @Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

    @Override
	protected final Void doInBackground(Void... params) {
		this.result = sender.send();
		return null;
	}

    @Override
	protected final void onPostExecute(Void v) {
		if (!sender.request.isEnabled()) {
			sender.request.parse(result);
		}
		super.onPostExecute(v);
	}

	PostTask(JsonPostSender sender) {
		this.sender = sender;
	}
};
