package eu.belnelia.hangman;

import android.app.Application;

import com.crashlytics.android.core.bj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the login flag, current user and friends at application level. Einstellungen saves and
 * restores them through its instance state.
 */
public class ViBeApplication extends Application
{
    // Indicates the list of friends of a logged in user
    private JSONArray friends;

    // Indicates the current user information
    private JSONObject currentUser;

    // Indicates a logged in user
    private boolean loggedIn;

    @Override
    public void onCreate()
    {

        super.onCreate();

        io.fabric.sdk.android.f.a( this, new com.crashlytics.android.b().a( new bj().a().b() ).a() );

    }

    public final boolean isLoggedIn()
    {
        return loggedIn;
    }

    public final void setLoggedIn( boolean loggedIn )
    {
        this.loggedIn = loggedIn;
        // Logging out drops the user and friends together with the flag.
        if ( !loggedIn )
        {
            this.currentUser = null;
            this.friends = null;
        }
    }

    public final JSONArray getFriends()
    {
        return friends;
    }

    public final ArrayList<String> getFriendsAsStrings()
    {
        // One JSON string per friend, in array order. This is the format Einstellungen.onCreate
        // parses back. Without friends the list stays empty.
        ArrayList<String> list = new ArrayList<>();
        for ( int i = 0, size = friends == null ? 0 : friends.length() ; i < size ; i++ )
        {
            JSONObject friend = null;
            if ( friends != null && friends.length() > i )
            {
                friend = friends.optJSONObject ( i );
            }
            list.add ( friend.toString() );
        }
        return list;
    }

    public final void setFriends( JSONArray friends )
    {
        this.friends = friends;
    }

    public final JSONObject getCurrentUser()
    {
        return currentUser;
    }

    public final void setCurrentUser ( JSONObject currentUser )
    {
        this.currentUser = currentUser;
    }

}
