/*
 * Runs the settings screen. It loads a German or English layout, fills the player name, the
 * Facebook sharing check boxes and the cloud-save box from shared preferences, and hands clicks to
 * small listener classes that read its package-private fields. Facebook login state, the current
 * user and the friends list live in ViBeApplication, and are saved to and restored from the
 * instance state bundle across re-creation. The Facebook session is initialised in onCreate,
 * resumed in onResume and stopped in onPause and onDestroy. Pressing back first asks for a player
 * name until one is saved or the prompt is dismissed.
 */
package eu.belnelia.hangman;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import eu.belnelia.hangman.helper.facebook.FacebookGraphRequest;
import eu.belnelia.hangman.helper.facebook.FacebookLoginPermission;
import eu.belnelia.hangman.helper.facebook.FacebookSession;
import eu.belnelia.hangman.helper.facebook.FriendInviter;
import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.LocalizedResources;
import eu.belnelia.library.helper.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//-----------------------------------------------------------------------------------------------------------------
//----
//----  classname :     Einstellungen
//----  superclass :    Activity
//----
//----------------------------------------------------------------------------------------------------------------
public class Einstellungen extends Activity
{
    private static final String SHARED_PREF_EINSTELLUNGEN = "einstellungen";
    private static final String EINSTELLUNGEN_HIGHSCORE_AKTIVIEREN = "einstellungen_highscoreaktivieren";
    private static final String EINSTELLUNGEN_ERFOLGE_AKTIVIEREN = "einstellungen_erfolgeaktivieren";
    private static final String EINSTELLUNGEN_SPIELEN_AKTIVIEREN = "einstellungen_spielenaktivieren";
    private static final String EINSTELLUNGEN_NAME = "einstellungen_name";

    /**
     * Assigned first in onCreate. Listener classes read it directly, as they do localizer,
     * inviteButton, nameEdit and friendInviter.
     */
    SharedPreferences preferences;
    LocalizedResources localizer;

    private TextView facebookStatusView;

    private ToggleButton facebookOptionsToggle;
    private CheckBox highscoreCheck, achievementsCheck, playCheck;

    private TextView facebookActionsCategory;

    Button inviteButton;
    EditText nameEdit;

    /**
     * Read from preferences when the screen is created and used to set the matching check boxes.
     */
    private boolean highscorePostEnabled, achievementsPostEnabled, playPostEnabled;
    private String playerName;

    /**
     * Read and flipped by CloudSaveClickListener, which also stores the new value.
     */
    boolean cloudSaveEnabled;
    private CheckBox cloudSaveCheck;

    /**
     * Hidden in onCreate and shown while loadFacebookProfile waits for Graph responses.
     */
    View progressContainer;

    private FacebookSession facebookSession;
    FriendInviter friendInviter;

    //-------------------------------------------------------------------------------------------------------------
    //----
    //---- method :     onCreate ( Bundle savedInstanceState )
    //----
    //---- return :     void
    //---- info :       Activity-Create-Event
    //----
    //-------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate (savedInstanceState);

        // The name listeners write to this same file through preferences.
        preferences = getSharedPreferences( SHARED_PREF_EINSTELLUNGEN, MODE_PRIVATE );

        this.localizer = new LocalizedResources( this.getApplicationContext () );

        // --- get language dependent layout ---
        if ( localizer.language.matches( "de" ) )
        {
            setContentView( R.layout.einstellungen_de );
        }
        else
        {
            setContentView( R.layout.einstellungen_en );
        }

        this.facebookStatusView = (TextView) findViewById(R.id.einstellungen_facebook_status);

        this.facebookOptionsToggle = (ToggleButton) findViewById(R.id.einstellungen_facebook_toggle_optionen);

        this.highscoreCheck = (CheckBox)findViewById(R.id.einstellungen_highscore_post_aktivieren);
        this.achievementsCheck = (CheckBox)findViewById(R.id.einstellungen_erfolge_post_aktivieren);
        this.playCheck = (CheckBox)findViewById(R.id.einstellungen_spielen_post_aktivieren);

        this.inviteButton = (Button)findViewById(R.id.einstellungen_freunde_einladen);
        this.nameEdit = (EditText)findViewById(R.id.einstellungen_name_edittext);

        this.facebookActionsCategory = (TextView)findViewById(R.id.einstellungen_facebook_aktionen_cat);

        progressContainer = findViewById(R.id.progressContainer);
        progressContainer.setVisibility ( View.INVISIBLE );

        // Runs before FacebookSession and the AccessToken calls below, which use the SDK.
        FacebookSdk.sdkInitialize ( getApplicationContext () );

        this.facebookSession = new FacebookSession( this );
        this.facebookSession.init();

        friendInviter = new FriendInviter( this );

        // Check if the activity is re-created (i.e. configuration change) and we already have
        // friends info
        if ( savedInstanceState != null )
        {

            // On re-creation the login flag is restored first. setLoggedIn(false) also clears any
            // user and friends held by ViBeApplication.
            final ViBeApplication vibeApplication = ( ViBeApplication ) getApplication ();

            // Use stored isLoggedIn flag for app-wide setting
            vibeApplication.setLoggedIn( savedInstanceState.getBoolean( "logged_in", false ) );

            // Nothing to restore when not logged in
            if ( ! vibeApplication.isLoggedIn() )
            {
                // Do nothing
            }
            // Restore user info and friends from the saved state, if necessary
            else if ( vibeApplication.getFriends () == null || vibeApplication.getCurrentUser () == null )
            {
                try
                {
                    // The keys match those written in onSaveInstanceState. Each value is null when
                    // it was not saved, and that part is then left as it is.
                    final String currentUser = savedInstanceState.getString ( "current_fb_user" );
                    if ( currentUser != null )
                    {
                        vibeApplication.setCurrentUser ( new JSONObject ( currentUser ) );
                    }

                    final ArrayList<String> friendList = savedInstanceState.getStringArrayList ( "friends" );
                    if ( friendList != null )
                    {
                        final JSONArray friends = new JSONArray ();
                        for ( String friend : friendList )
                        {
                            // Each list entry is one friend's JSON text, as written by
                            // getFriendsAsStrings.
                            friends.put ( new JSONObject ( friend ) );
                        }
                        vibeApplication.setFriends ( friends );
                    }

                }
                catch ( JSONException oops )
                {
                    // A parse failure stops the restore at that point: a user set before it stays,
                    // and friends after it are not set.
                    Log.e ( "Hangman", oops.toString () );
                }
            }
        }
        else
        {
            // On a fresh start, the profile and friends are loaded only when a valid token already
            // exists.
            final AccessToken accessToken = AccessToken.getCurrentAccessToken ();
            if ( FacebookSession.isValid ( accessToken ) )
            {
                loadFacebookProfile ();
            }

        }

        inviteButton.setOnClickListener ( new InviteFriendsClickListener( this ) );
        // This enabled state is overwritten by refreshLoginStatus at the end of onCreate, which
        // follows the token.
        this.inviteButton.setEnabled(true);

        nameEdit.setOnClickListener ( new NameFieldClickListener( this ) );
        this.nameEdit.setClickable( false );
        // The field cannot take focus, so the keyboard never edits it. The name changes through
        // showNameDialog.
        this.nameEdit.setFocusable ( false );


        // init cloudsave check box with user setting
        SharedPreferences options = this.getSharedPreferences( "options", MODE_PRIVATE );
        // Defaults to false when the key has never been written.
        cloudSaveEnabled = options.getBoolean( "googlecloudsaveaktiviert", false );

        this.cloudSaveCheck = ( CheckBox ) findViewById ( R.id.einstellungen_cloud_save_aktivieren );
        this.cloudSaveCheck.setChecked ( cloudSaveEnabled );
        // From here on, CloudSaveClickListener keeps cloudSaveEnabled and the stored value in step
        // on each click.
        cloudSaveCheck.setOnClickListener( new CloudSaveClickListener( this ) );

        // --- read set facebook sharing options ---

        this.highscorePostEnabled = preferences.getBoolean(EINSTELLUNGEN_HIGHSCORE_AKTIVIEREN, false);
        this.achievementsPostEnabled = preferences.getBoolean(EINSTELLUNGEN_ERFOLGE_AKTIVIEREN, false);
        this.playPostEnabled = preferences.getBoolean(EINSTELLUNGEN_SPIELEN_AKTIVIEREN, false);
        // Defaults to an empty string, which onBackPressed treats as no name.
        this.playerName = preferences.getString(EINSTELLUNGEN_NAME, "");
        nameEdit.setHint(localizer.getLocalizedString("einstellungen_name_hint"));

        highscoreCheck.setChecked ( this.highscorePostEnabled );
        achievementsCheck.setChecked(this.achievementsPostEnabled);
        playCheck.setChecked(this.playPostEnabled);

        nameEdit.setText(this.playerName);

        // Visibility follows the toggle's state at creation time, and each switch of the toggle.
        facebookOptionsToggle.setOnCheckedChangeListener ( new FacebookOptionsToggleListener( this ) );
        if ( facebookOptionsToggle.isChecked() )
        {
            this.facebookActionsCategory.setVisibility(View.VISIBLE);
            this.highscoreCheck.setVisibility(View.VISIBLE);
            this.achievementsCheck.setVisibility( View.VISIBLE);
            this.playCheck.setVisibility(View.VISIBLE);
        }
        else
        {
            this.facebookActionsCategory.setVisibility( View.GONE );
            this.highscoreCheck.setVisibility(View.GONE);
            this.achievementsCheck.setVisibility( View.GONE);
            this.playCheck.setVisibility(View.GONE);
        }

        // Sets the status text and the invite button from the current token, after all views have
        // been found.
        refreshLoginStatus ();

    }

    //--------------------------------------------------------------------------------------------------------------
    //----
    //---- method :    onBackPressed ()
    //----
    //---- return :    void
    //---- info :      ask for the player name once, else call super
    //----
    //--------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed ()
    {
        boolean handled = false;

        // Reads the same file and the same name key as the constants, by literal strings.
        SharedPreferences settingsPref = this.getSharedPreferences ( "einstellungen", MODE_PRIVATE );
        String playerName = settingsPref.getString ( "einstellungen_name", "" );
        boolean dismiss = settingsPref.getBoolean ( "einstellungen_name_dismiss", false );

        // Example: with no saved name and no dismiss flag, back opens the dialog instead of
        // leaving. Cancelling in either form sets the flag, and OK saves the typed text, so the
        // next back leaves. The exception is an empty name saved with OK, which asks again.
        if ( playerName.length() == 0 && dismiss == false )
        {
            showNameDialog ();
            handled = true;
        }

        if ( handled != true )
        {
            super.onBackPressed ();
        }
    }

    //---------------------------------------------------------------------------------------------------------------
    //----
    //----  method :     onResume ()
    //----
    //----  return :     void
    //----  info :       Called when Activity is resumed
    //----
    //---------------------------------------------------------------------------------------------------------------
    @Override
    public void onResume ()
    {
        super.onResume();

        // These calls pair with deactivateApp and stop in onPause.
        AppEventsLogger.activateApp ( this );

        this.facebookSession.resume();
    }

    //---------------------------------------------------------------------------------------------------------------
    //----
    //----  method :     onPause ()
    //----
    //----  return :     void
    //----  info :       Called when Activity is paused
    //----
    //---------------------------------------------------------------------------------------------------------------
    @Override
    public void onPause ()
    {
        super.onPause();

        // Log 'app deactivate' App Event
        AppEventsLogger.deactivateApp ( this );
        this.facebookSession.stop();
    }

    //--------------------------------------------------------------------------------------------------------------
    //----
    //----  method :     onActivityResult ( int requestCode, int resultCode, Intent data )
    //----
    //----  return :     void
    //----  info :       Passes the result to the facebook callback manager, refreshes login / button status
    //----
    //---------------------------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult ( requestCode, resultCode, data );
        // Forwards the result so the Facebook login flow can finish through the session's callback
        // manager, then updates the status from the new token.
        this.facebookSession.getCallbackManager().onActivityResult( requestCode, resultCode, data );

        refreshLoginStatus ();
    }


    //---------------------------------------------------------------------------------------------------------------
    //----
    //----  method :     onDestroy ()
    //----
    //----  return :     void
    //----  info :       Called when Activity is destroyed
    //----
    //---------------------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        // stop also ran in onPause and runs again here.
        this.facebookSession.stop();
    }

    //----------------------------------------------------------------------------------------------------------------
    //----
    //----  method :     onSaveInstanceState ( Bundle outState )
    //----
    //----  return :     void
    //----  info :       Saves login flag, current user and friends
    //----
    //----------------------------------------------------------------------------------------------------------------
    @Override
    protected void onSaveInstanceState ( Bundle outState )
    {
        super.onSaveInstanceState ( outState );

        ViBeApplication vibeApplication = ( ViBeApplication ) getApplication();

        // save state information
        outState.putBoolean ( "logged_in", vibeApplication.isLoggedIn() );
        if ( vibeApplication.getCurrentUser() != null )
        {
            outState.putString ( "current_fb_user", vibeApplication.getCurrentUser ().toString ());
        }
        if ( vibeApplication.getFriends() != null )
        {
            outState.putStringArrayList ( "friends", vibeApplication.getFriendsAsStrings () );
        }
    }


    //-------------------------------------------------------------------------------------------------------------
    //----
    //---- method : refreshLoginStatus ( )
    //----
    //---- return : void
    //---- info :   change text in status view depending on facebook login state
    //----
    //-------------------------------------------------------------------------------------------------------------
    final void refreshLoginStatus ()
    {
        // Only checks that a token exists, not FacebookSession.isValid as onPermissionsChanged
        // does.
        if ( AccessToken.getCurrentAccessToken() != null )
        {

            if ( this.facebookStatusView != null )
            {
                this.facebookStatusView.setText(localizer.getLocalizedString("einstellungen_status_angemeldet"));
            }
            // Inviting is allowed only while a token exists.
            inviteButton.setEnabled ( true );
        }
        else
        {
            if ( this.facebookStatusView != null )
            {
                this.facebookStatusView.setText( localizer.getLocalizedString( "einstellungen_status_abgemeldet" ) );
            }
            inviteButton.setEnabled ( false );
        }
    }


    //---------------------------------------------------------------------------------------------------------------
    //----
    //----  method :     showNameDialog ()
    //----
    //----  return :     void
    //----  info :       show dialog for player name
    //----
    //---------------------------------------------------------------------------------------------------------------
    final void showNameDialog ()
    {
        // A new text box is built on each call, pre-filled with the current name and limited to 15
        // characters on one line.
        EditText textbox = new EditText( this );
        textbox.setText ( nameEdit.getText() );
        textbox.setSingleLine ();
        textbox.setFilters ( new InputFilter[]{ new InputFilter.LengthFilter ( 15 ) } );
        MessageDialog spielernameDialog = new MessageDialog ( this, textbox, localizer.getLocalizedString ( "einstellungen_spielername" ), localizer.getLocalizedString ( "einstellungen_spielername_summary" ) );
        // The cancel button sets the dismiss flag, and OK saves the text and copies it into
        // nameEdit. Cancelling the dialog without a button also sets the flag.
        NameCancelClickListener cancel = new NameCancelClickListener( this, spielernameDialog );
        NameSaveClickListener ok = new NameSaveClickListener( this, textbox, spielernameDialog );
        spielernameDialog.setTwoButtons ( localizer.getLocalizedString ( "tx_button_cancel" ), cancel, localizer.getLocalizedString ( "tx_button_ok" ), ok );
        spielernameDialog.setCancelListener( new NameDialogCancelListener( this ) );
        spielernameDialog.show( Gravity.BOTTOM );
    }

    //-------------------------------------------------------------------------------------------------------------
    //----
    //---- method :     onPermissionsChanged ( AccessToken oldToken, AccessToken newToken )
    //----
    //---- return :     void
    //---- info :       load profile, log out or refresh status depending on token and login state
    //----
    //-------------------------------------------------------------------------------------------------------------
    public final void onPermissionsChanged(AccessToken oldToken, AccessToken newToken)
    {
        ViBeApplication vibeApplication = (ViBeApplication) this.getApplication();
        boolean isLoggedIn = vibeApplication.isLoggedIn();

        // Branches on token validity and the app's login flag. A valid token while not logged in
        // loads the profile. An invalid token while logged in logs out of the SDK and clears app
        // state. An invalid token while not logged in only refreshes the status. Only when the
        // token is valid and the user is logged in do the permission checks below run, and they
        // change nothing.
        if ( FacebookSession.isValid ( AccessToken.getCurrentAccessToken() ) && !isLoggedIn )
        {
            loadFacebookProfile ();
        }
        else if ( FacebookSession.isValid ( AccessToken.getCurrentAccessToken() ) == false && isLoggedIn == true )
        {
            LoginManager.getInstance().logOut();
            // setLoggedIn(false) also drops the stored user and friends.
            vibeApplication.setLoggedIn ( false );
            refreshLoginStatus ();
        }
        else if ( FacebookSession.isValid ( AccessToken.getCurrentAccessToken() ) == false && isLoggedIn == false )
        {
            refreshLoginStatus ();
        }
        else if ( FacebookSession.hasPermission ( newToken, FacebookLoginPermission.USER_FRIENDS ) && ! FacebookSession.hasPermission ( oldToken, FacebookLoginPermission.USER_FRIENDS ) )
        {
            // friends permission newly granted, nothing to do
        }
        else if ( FacebookSession.hasPermission ( newToken, FacebookLoginPermission.PUBLISH_ACTIONS ) && ! FacebookSession.hasPermission ( oldToken, FacebookLoginPermission.PUBLISH_ACTIONS ) )
        {
            // publish permission newly granted, nothing to do
        }

    }

    /**
     * Checks the login token and loads and stores profile information of the logged in user
     */
    private void loadFacebookProfile ()
    {
        // Checks the token again, so callers need not. With no valid token nothing is shown or
        // requested.
        final AccessToken accessToken = AccessToken.getCurrentAccessToken ();
        if ( FacebookSession.isValid ( accessToken ) )
        {
            // Show progress
            if ( progressContainer != null )
            {
                progressContainer.setVisibility ( View.VISIBLE );
            }

            // Both requests are started here, one after the other. FriendsRequestCallback stores
            // the friends array in ViBeApplication and shows errors through showToast.
            FacebookGraphRequest.requestFriends ( "name,first_name", new FriendsRequestCallback ( this ) );

            // ProfileRequestCallback hides the progress again when the profile has loaded or failed.
            FacebookGraphRequest.requestProfile ( "first_name", new ProfileRequestCallback ( this ) );
        }
    }

    public final void showToast(String message)
    {
        // Shows a long-duration toast. FriendsRequestCallback uses it for request errors.
        Toast.makeText ( this, message, Toast.LENGTH_LONG ).show ();
    }

    public final FacebookSession getFacebookSession() {
        return this.facebookSession;
    }

    void savePlayerName ( String name )
    {
        // commit writes synchronously before returning, unlike apply.
        this.preferences.edit().putString( EINSTELLUNGEN_NAME, name ).commit();
    }

    void saveFacebookId ( String id )
    {
        // Stored in the same "einstellungen" file, next to the name.
        this.preferences.edit().putString( "einstellungen_id", id ).commit();
    }

}
