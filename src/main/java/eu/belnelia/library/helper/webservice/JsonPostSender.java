/*
 * Builds a form-encoded POST from a request's encrypted credentials and its parameters, and sends
 * it with DefaultHttpClient. ResponseParser stores the parsed JSON in response, which send then
 * returns. For requests that are not synchronous, the constructor starts a PostTask that calls
 * send on a background thread; synchronous callers call send themselves. debugMode and logTag are
 * static, so the most recently constructed sender sets them for every instance and for
 * ResponseParser. Failures while encrypting or posting are caught and not rethrown.
 */
package eu.belnelia.library.helper.webservice;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import eu.belnelia.library.helper.Crypto;
import eu.belnelia.library.helper.LocalizedResources;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Daten an den Webservice absenden
 * 
 *
 */
public class JsonPostSender {
	static Boolean debugMode = false;
	static String logTag;
	/**
	 * Never cleared, so every call to send appends the credentials and parameters again.
	 */
	private List<NameValuePair> pendingParams = new ArrayList<NameValuePair>(
			2);

	WebserviceRequest request;
	protected boolean verbose = false;

	private PostTask task;

	protected JSONObject response;

	public JsonPostSender(WebserviceRequest request, Context c) {

		logTag = c.getPackageName();

		LocalizedResources settings = new LocalizedResources(c);

		debugMode = Boolean.valueOf(settings.getRawString("dev"));

		this.request = request;

		if (request.isDebug()) {
			this.verbose = true;
		}

		if (!request.isSynchronous()) {
			// The task starts at once, so the request must be fully set up before this constructor
			// runs.
			task = (PostTask) new PostTask(this).execute();
		}
	}

	public final void cancelTask() {
		if (task != null) {
			task.cancel(true);
		}
	}

	public final JSONObject send() {

		try {
			// Each credential is sent encrypted, as hex. If encryption throws, the failing field
			// and any later one are left out, and the post still goes ahead.
			pendingParams.add(new BasicNameValuePair("user",
					Crypto.toHex(Crypto.encrypt(request.getUser()))));

			pendingParams.add(new BasicNameValuePair("password",
					Crypto.toHex(Crypto.encrypt(request.getPassword()))));
		} catch (Exception e) {
			if (verbose) {
				logDebug("getJSONfromURL: " + e);
			}
		}

		// getParams must not be null here; a null map throws outside both try blocks and reaches
		// the caller.
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			pendingParams.add(new BasicNameValuePair(param.getKey(), param
					.getValue()));
			if (debugMode) {
				Log.i(logTag, JsonPostSender.class.getSimpleName()
						+ " setParam " + param.getKey() + ": "
						+ param.getValue());
			}
		}

		if (verbose) {
			logDebug("getJSONfromURL: http post");
		}

		try {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(serviceUrl(request.getUrl()));
			httpPost.setEntity(new UrlEncodedFormEntity(pendingParams));
	
			ResponseHandler<Void> parser = new ResponseParser(this);
			// A response without an entity makes the parser throw IOException, which lands in the
			// catch below.
			httpClient.execute(httpPost, parser);
		} catch (Exception e) {

			if (debugMode) {
				// Ausgabe des Fehlers
				Log.e(getClass().getSimpleName(), "problem encountered", e);
			}

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			if (debugMode) {
				Log.e(JsonPostSender.class.getSimpleName(), sw.getBuffer()
						.toString(), e);
			}
			if (verbose) {
				Crashlytics.log("Webservicesender 4 " + sw.getBuffer().toString());
				Crashlytics.logException(e);
			}

		}

		// Null unless the parser stored a JSON object during this or an earlier call.
		return this.response;
	}

	/**
	 * The system property hangman.service (scheme, host and port, such as http://127.0.0.1:8080)
	 * replaces those of the given address; unset, the address stays as written.
	 */
	public static String serviceUrl(String url) {
		String service = System.getProperty("hangman.service");
		// The regex removes only a lowercase scheme, "://" and the host part up to the first
		// slash, so a url with path /api/x becomes the property value followed by /api/x. A url
		// that does not start that way is appended whole.
		return service == null ? url : service + url.replaceFirst("^[a-z]+://[^/]+", "");
	}

	private static void logDebug(String message) {
		Log.i(logTag, message);
	}

}
