/*
 * Turns a failed Play services connection into a step for the user. A resolvable failure starts
 * its resolution activity for result under RC_SIGN_IN, which the calling activity's
 * onActivityResult has to match. Any other failure ends in an error dialog.
 */
package eu.belnelia.library.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for the Google Play Games sign-in.
 */
public final class BaseGameUtils
{
    /**
     * The calling activity's onActivityResult receives this code, 9001, when the resolution
     * activity finishes.
     */
    private static final int RC_SIGN_IN = 9001;

    public static Dialog makeSimpleDialog(Activity activity, String text)
    {
        // A null listener is enough, because AlertDialog buttons close the dialog by themselves.
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Starts the resolution of a failed connection, else shows an error dialog.
     *
     * @return whether a resolution was started
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, String fallbackErrorMessage)
    {
        if (result.hasResolution())
        {
            try
            {
                result.startResolutionForResult(activity, RC_SIGN_IN);
                return true;
            }
            catch (IntentSender.SendIntentException e)
            {
                // The resolution could not be launched, so the client simply tries to connect
                // again.
                client.connect();
                return false;
            }
        }
        // Play services returns null when it has no dialog for this error code; the plain message
        // dialog then takes its place.
        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, RC_SIGN_IN, null);
        if (dialog == null)
        {
            dialog = makeSimpleDialog(activity, fallbackErrorMessage);
        }
        dialog.show();
        return false;
    }
}
