/*
 * Robolectric tests that drive the rating prompt, the intro splash, the help screen and the
 * licence-error screen through real clicks. They check the results in shared preferences, shown
 * dialogs and started intents. Each test calls prepareGame to set locale and mode, and seeds the
 * preference file that makes a prompt due. It then builds the activity with setup() and calls
 * settle(), so posted work runs and dialogs appear before dialogWith looks them up. Tests that
 * build Main twice rely on preferences written by the first instance still being there for the
 * second.
 */
package eu.belnelia.hangman;

import static eu.belnelia.hangman.AppTestSupport.dialogButton;
import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static eu.belnelia.hangman.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import eu.belnelia.hangman.activities.AboutActivity;
import eu.belnelia.hangman.activities.SpielActivity;
import eu.belnelia.hangman.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptsAndScreensTest {

    /**
     * Mode 0 is MODE_PRIVATE. The name selects the same preference file the app reads, so values
     * written before setup() are visible to the activity.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** The shown dialog that holds the given view. */
    private static Dialog dialogWith(int viewId) {
        // Robolectric keeps every dialog ever shown, including dismissed ones, so isShowing
        // filters out stale entries. The first open dialog whose layout contains the id is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        // Throwing AssertionError turns a missing prompt into a test failure instead of a later
        // NullPointerException.
        throw new AssertionError("no dialog with view " + viewId);
    }

    private static Main startMainWithRatingDue() throws Exception {
        prepareGame("de", "-1");
        // Seeds the app rater's launch count, game count and first-launch time. The tests below
        // depend on these values making the rating prompt appear when Main starts.
        prefs("apprater").edit().putLong("launch_count", 10).putLong("games_count", 10).putLong("date_firstlaunch", 1).commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void ratingPromptRateOpensTheStoreAndStopsThePrompt() throws Exception {
        Main main = startMainWithRatingDue();
        Dialog rating = dialogWith(eu.belnelia.library.R.id.AR_button_bewerten);
        rating.findViewById(eu.belnelia.library.R.id.AR_button_bewerten).performClick();
        // The store intent is read from the application shadow, which records activities started
        // through the application context.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=eu.belnelia.hangman.lite", store.getDataString());
        // dontshowagain is the flag that tells a stopped prompt from a postponed one; the other
        // rating tests check it the same way.
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
        assertFalse(rating.isShowing());
    }

    @Test
    public void ratingPromptRateWithoutAStoreAppOnlyClosesThePrompt() throws Exception {
        startMainWithRatingDue();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // this models a device without a store app. The prompt must still set the flag and close.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog rating = dialogWith(eu.belnelia.library.R.id.AR_button_bewerten);
        rating.findViewById(eu.belnelia.library.R.id.AR_button_bewerten).performClick();
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
        assertFalse(rating.isShowing());
    }

    @Test
    public void ratingPromptLaterClosesAndAlreadyRatedStops() throws Exception {
        startMainWithRatingDue();
        Dialog rating = dialogWith(eu.belnelia.library.R.id.AR_button_spaeter);
        rating.findViewById(eu.belnelia.library.R.id.AR_button_spaeter).performClick();
        assertFalse(rating.isShowing());
        // "Later" leaves the flag false, so the seeded counters still qualify and the prompt can
        // appear again.
        assertFalse(prefs("apprater").getBoolean("dontshowagain", false));

        // A second Main on the same preferences shows the prompt again, and the already-rated
        // button is tested there.
        Robolectric.buildActivity(Main.class).setup();
        settle();
        dialogWith(eu.belnelia.library.R.id.AR_button_bewertet).findViewById(eu.belnelia.library.R.id.AR_button_bewertet).performClick();
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
    }

    @Test
    public void introSkipStopsItAndCancelKeepsItBothAskingForTheName() throws Exception {
        prepareGame("en", "-1");
        // A launch_count of 1 in the introsplash file makes the intro show on this start.
        prefs("introsplash").edit().putLong("launch_count", 1).commit();
        Robolectric.buildActivity(Main.class).setup();
        settle();
        Dialog intro = dialogWith(eu.belnelia.library.R.id.IS_button_skip);
        assertFalse(intro.findViewById(eu.belnelia.library.R.id.IS_button_facebook).isEnabled());
        // cancel() acts like a back press. It must leave introdeaktiviert false but still lead on
        // to the player-name dialog, whose title is read from the latest dialog.
        intro.cancel();
        settle();
        assertEquals("Player name", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertFalse(prefs("introsplash").getBoolean("introdeaktiviert", false));

        // Because the flag stayed false, a new Main shows the intro again, and this time it is
        // left through skip.
        Robolectric.buildActivity(Main.class).setup();
        settle();
        dialogWith(eu.belnelia.library.R.id.IS_button_skip).findViewById(eu.belnelia.library.R.id.IS_button_skip).performClick();
        assertTrue(prefs("introsplash").getBoolean("introdeaktiviert", false));
        assertEquals("Player name", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void helpScreenIsGermanForGermanAndItsLinksStartTheirIntents() throws Exception {
        // Locale "de" makes the about screen use German strings, which is checked through the
        // privacy link's label.
        prepareGame("de", "-1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Datenschutz", about.<TextView>findViewById(R.id.tv_privacy_policy).getText().toString());
        about.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals("https://apps.example/privacy", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.bt_link_email).performClick();
        // The mail button starts a chooser, so the actual mail intent is the EXTRA_INTENT
        // parcelable inside the started intent.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hangman - Anfrage", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void licenceErrorScreenOffersQuitMailAndBuy() throws Exception {
        prepareGame("de", "-1");
        // A lizenzfehler extra makes SpielActivity open with the licence error dialog, whose
        // buttons are then found by their German labels.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SpielActivity.class).putExtra("lizenzfehler", "test");
        SpielActivity screen = Robolectric.buildActivity(SpielActivity.class, start).setup().get();
        dialogButton("App kaufen").performClick();
        assertEquals("market://details?id=eu.belnelia.hangman.lite", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        // The buy button finished the first screen, so each remaining button gets a fresh
        // SpielActivity built from the same intent.
        SpielActivity again = Robolectric.buildActivity(SpielActivity.class, start).setup().get();
        dialogButton("E-Mail").performClick();
        assertNotNull(shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        Activity third = Robolectric.buildActivity(SpielActivity.class, start).setup().get();
        dialogButton("Beenden").performClick();
        assertTrue(third.isFinishing());
    }
}
