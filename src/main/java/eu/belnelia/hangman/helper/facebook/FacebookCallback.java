/*
 * FacebookGraphRequest calls exactly one of the two methods per request: onError when the response
 * has an error, onCompleted otherwise.
 */
package eu.belnelia.hangman.helper.facebook;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

/**
 * Receives the answer of a FacebookGraphRequest.
 */
public interface FacebookCallback
{
    void onCompleted ( GraphResponse response );

    void onError ( FacebookRequestError error );
}
