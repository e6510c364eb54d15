/*
 * Both public methods go through request, which asks the Graph API for the signed-in user's node
 * or friend list with the current access token and the caller's field list. The request runs
 * asynchronously, so the public methods return before any answer exists, and the answer later
 * reaches exactly one method of the callback.
 */
package eu.belnelia.hangman.helper.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Graph requests of the signed-in user.
 */
public final class FacebookGraphRequest
{
    public static void requestFriends ( final String fields, final FacebookCallback callback )
    {
        request ( "me/friends", fields, callback );
    }

    public static void requestProfile ( final String fields, final FacebookCallback callback )
    {
        request ( "me", fields, callback );
    }

    private static void request ( final String path, final String fields, final FacebookCallback callback )
    {
        final Bundle parameters = new Bundle ();
        parameters.putString ( "fields", fields );
        new GraphRequest ( AccessToken.getCurrentAccessToken (), path, parameters, new GraphRequest.Callback ()
        {
            @Override
            public void onCompleted ( final GraphResponse response )
            {
                // The error is checked first, so a response carrying an error never reaches
                // onCompleted.
                if ( response.getError () != null )
                {
                    callback.onError ( response.getError () );
                }
                else
                {
                    callback.onCompleted ( response );
                }
            }
        } ).executeAsync ();
    }
}
