/*
 * Robolectric tests for the Einstellungen settings screen. They cover the name dialog, the
 * cloud-save box, the collapsible Facebook options, the back-press name reminder, and how login
 * state drives profile and friends loading. open() clears the access token and registers null
 * replies for the graph paths "me" and "me/friends" before building the activity, so each test
 * starts logged out. Tests then register JSON replies with GraphRequest.register and set an
 * AccessToken; the screen reacts after settle(). The controller field keeps the activity
 * controller, so a test can recreate the activity and check that data survives on the
 * ViBeApplication.
 */
package eu.belnelia.hangman;

import static eu.belnelia.hangman.AppTestSupport.dialogButton;
import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static eu.belnelia.hangman.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.share.widget.GameRequestDialog;

import eu.belnelia.hangman.lite.R;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept after open() so a test can call recreate() and fetch the new activity instance.
     */
    private org.robolectric.android.controller.ActivityController<Einstellungen> controller;

    private Einstellungen open() throws Exception {
        prepareGame("de", "-1");
        // A null token plus null replies build the screen in its logged-out state; tests that need
        // a login set their replies and token afterwards.
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.register("me", null);
        GraphRequest.register("me/friends", null);
        controller = Robolectric.buildActivity(Einstellungen.class).setup();
        return controller.get();
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("einstellungen", 0);
    }

    @Test
    public void nameDialogStoresTheNameAndCloudSaveBoxToggles() throws Exception {
        Einstellungen screen = open();
        // The German status text follows from prepareGame("de", ...), and the invite button stays
        // disabled without a token.
        assertEquals("Nicht bei Facebook angemeldet", screen.<TextView>findViewById(R.id.einstellungen_facebook_status).getText().toString());
        assertFalse(screen.findViewById(R.id.einstellungen_freunde_einladen).isEnabled());

        screen.findViewById(R.id.einstellungen_name_edittext).performClick();
        settle();
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("Bob");
        dialogButton("OK").performClick();
        assertEquals("Bob", settings().getString("einstellungen_name", ""));

        screen.findViewById(R.id.einstellungen_cloud_save_aktivieren).performClick();
        // The cloud-save flag is kept in the options file, not in einstellungen.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("options", 0).getBoolean("googlecloudsaveaktiviert", false));
    }

    @Test
    public void theFacebookOptionsToggleShowsAndHidesTheSharingBoxes() throws Exception {
        Einstellungen screen = open();
        View highscoreBox = screen.findViewById(R.id.einstellungen_highscore_post_aktivieren);
        // The sharing boxes start hidden, and each click on the toggle flips the highscore box and
        // the actions category together.
        assertEquals(View.GONE, highscoreBox.getVisibility());
        screen.findViewById(R.id.einstellungen_facebook_toggle_optionen).performClick();
        assertEquals(View.VISIBLE, highscoreBox.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.einstellungen_facebook_aktionen_cat).getVisibility());
        screen.findViewById(R.id.einstellungen_facebook_toggle_optionen).performClick();
        assertEquals(View.GONE, highscoreBox.getVisibility());
    }

    @Test
    public void backAsksForTheNameUntilTheDialogIsDismissed() throws Exception {
        Einstellungen screen = open();
        // With no name stored, the first back press opens the name dialog instead of finishing.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        dialogButton("Abbrechen").performClick();
        // Cancelling records einstellungen_name_dismiss, and after that back finishes normally.
        assertTrue(settings().getBoolean("einstellungen_name_dismiss", false));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTokenLoadsProfileAndFriendsAndALogoutDropsThem() throws Exception {
        Einstellungen screen = open();
        // Replies are registered before the token is set, so the requests the login triggers find
        // them.
        GraphRequest.register("me", new JSONObject("{\"first_name\":\"Eva\",\"id\":\"123\"}"));
        GraphRequest.register("me/friends", new JSONObject("{\"data\":[{\"name\":\"Tom\"}]}"));
        // Setting the token starts the profile and friends requests. settle() lets their callbacks
        // fill the name field, the stored id, the status text and the application's friends list.
        AccessToken.setCurrentAccessToken(new AccessToken("123", Collections.singleton("user_friends")));
        settle();
        assertEquals("Eva", screen.<EditText>findViewById(R.id.einstellungen_name_edittext).getText().toString());
        assertEquals("123", settings().getString("einstellungen_id", ""));
        assertEquals("Bei Facebook angemeldet", screen.<TextView>findViewById(R.id.einstellungen_facebook_status).getText().toString());
        assertEquals(1, ((ViBeApplication) screen.getApplication()).getFriends().length());

        screen.findViewById(R.id.einstellungen_freunde_einladen).performClick();
        assertEquals("Spiel mit mir Hangman!", GameRequestDialog.getLastSent().getTitle());

        ViBeApplication application = (ViBeApplication) screen.getApplication();
        // recreate() builds a new activity; user and friends are held by the application, so they
        // outlive it.
        controller.recreate();
        assertEquals("Tom", application.getFriends().getJSONObject(0).getString("name"));
        assertEquals("Eva", application.getCurrentUser().getString("first_name"));

        // The old reference points to the destroyed activity, so the live one is taken from the
        // controller.
        screen = controller.get();
        // Logging out resets the status, disables invite and drops both user and friends.
        // getFriendsAsStrings then gives an empty list rather than failing.
        AccessToken.setCurrentAccessToken(null);
        assertEquals("Nicht bei Facebook angemeldet", screen.<TextView>findViewById(R.id.einstellungen_facebook_status).getText().toString());
        assertFalse(screen.findViewById(R.id.einstellungen_freunde_einladen).isEnabled());
        assertTrue(application.getCurrentUser() == null && application.getFriends() == null);
        assertTrue(application.getFriendsAsStrings().isEmpty());

        // A second login with a different id overwrites both the name field and the stored id, so
        // nothing from the first login remains.
        GraphRequest.register("me", new JSONObject("{\"first_name\":\"Max\",\"id\":\"456\"}"));
        AccessToken.setCurrentAccessToken(new AccessToken("456", Collections.singleton("user_friends")));
        settle();
        assertEquals("Max", screen.<EditText>findViewById(R.id.einstellungen_name_edittext).getText().toString());
        assertEquals("456", settings().getString("einstellungen_id", ""));
    }

    @Test
    public void aGraphErrorShowsAToast() throws Exception {
        open();
        // With only the null replies from open() registered and no permissions granted, the
        // requests fail. The screen shows the Graph error as a toast and stores no id.
        AccessToken.setCurrentAccessToken(new AccessToken("123", Collections.<String>emptySet()));
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("FacebookRequestError"));
        assertEquals("", settings().getString("einstellungen_id", ""));
    }
}
