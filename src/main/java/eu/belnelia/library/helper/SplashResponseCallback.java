/*
 * optString returns an empty string when "image" is missing, and offer rejects that. A reply
 * without an image therefore starts no download, just like a null reply.
 */
package eu.belnelia.library.helper;

import eu.belnelia.library.helper.webservice.WebserviceRequest;

import org.json.JSONObject;

/**
 * Takes the web service's current splash image address.
 */
final class SplashResponseCallback extends WebserviceRequest
{
    @Override
    public final void parse(JSONObject response)
    {
        if (response != null)
        {
            SplashDialog.offer(response.optString("image"));
        }
    }
}
