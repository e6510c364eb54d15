/*
 * Wraps the SDK's callback manager and a token tracker for the settings activity. init creates
 * both, and resume and stop start and stop the tracking along the activity's life. Every token
 * change that arrives while tracking goes to the activity's onPermissionsChanged, with the old and
 * the new token. The static checks treat a null token as invalid and as holding no permissions.
 */
package eu.belnelia.hangman.helper.facebook;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;

import eu.belnelia.hangman.Einstellungen;

/**
 * Follows the Facebook login of the settings screen and hands token changes to it.
 */
public final class FacebookSession
{
    private final Einstellungen activity;
    private CallbackManager callbackManager;
    private AccessTokenTracker tracker;

    public FacebookSession ( final Einstellungen activity )
    {
        this.activity = activity;
    }

    /**
     * Must run before resume, stop and getCallbackManager; otherwise those meet null fields.
     */
    public final void init ()
    {
        callbackManager = CallbackManager.Factory.create ();
        tracker = new AccessTokenTracker ()
        {
            @Override
            protected void onCurrentAccessTokenChanged ( final AccessToken oldToken, final AccessToken newToken )
            {
                activity.onPermissionsChanged ( oldToken, newToken );
            }
        };
    }

    public final void resume ()
    {
        tracker.startTracking ();
    }

    public final void stop ()
    {
        tracker.stopTracking ();
    }

    public final CallbackManager getCallbackManager ()
    {
        return callbackManager;
    }

    public static boolean isValid ( final AccessToken token )
    {
        return token != null && !token.isExpired ();
    }

    public static boolean hasPermission ( final AccessToken token, final FacebookLoginPermission permission )
    {
        // The permission must appear in the token's set under exactly the constant's string.
        return token != null && token.getPermissions ().contains ( permission.name );
    }
}
