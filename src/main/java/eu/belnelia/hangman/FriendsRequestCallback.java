/*
 * Receives the Graph friends response requested by loadFacebookProfile and stores its "data" array
 * in ViBeApplication. Any request error is shown as a long toast on the settings screen.
 */
package eu.belnelia.hangman;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

import eu.belnelia.hangman.helper.facebook.FacebookCallback;

import org.json.JSONArray;

final class FriendsRequestCallback implements FacebookCallback
{
    final Einstellungen activity;

    FriendsRequestCallback ( final Einstellungen activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onCompleted ( GraphResponse response )
    {
        // optJSONArray returns null when "data" is missing or not an array, and setFriends then
        // stores null.
        final JSONArray friendArray = response.getJSONObject ().optJSONArray ( "data" );
        ( ( ViBeApplication ) activity.getApplication () ).setFriends ( friendArray );
    }

    @Override
    public final void onError ( final FacebookRequestError error )
    {
        activity.showToast ( error.toString () );
    }


}
