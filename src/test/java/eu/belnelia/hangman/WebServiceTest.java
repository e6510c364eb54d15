/*
 * Robolectric tests for the game's network paths against a local WebServiceStandIn server. They
 * cover highscore submission and the ranked online list, word reporting from WortMeldenActivity,
 * two-player word upload and the splash image fetch. @Before saves the hangman.service system
 * property and starts a fresh server; @After stops it and restores the property. Tests read what
 * arrived through the server's highscores, words and twoPlayerWords collections. Requests finish
 * off the main thread, so longSettle repeats settle() to let several request-and-callback rounds
 * complete before asserting.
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

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import eu.belnelia.hangman.activities.OnlineHighscoreActivity;
import eu.belnelia.hangman.activities.WortMeldenActivity;
import eu.belnelia.hangman.helper.SaveGame;
import eu.belnelia.hangman.lite.R;
import eu.belnelia.library.helper.Crypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    private WebServiceStandIn server;
    private String closedService;

    @Before
    public void startServer() throws Exception {
        // Saved before the server starts, so stopServer can put back the value that was set before
        // this test.
        closedService = System.getProperty("hangman.service");
        server = WebServiceStandIn.start();
        prepareGame("de", "-1");
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty("hangman.service", closedService);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static void longSettle() throws Exception {
        // Four rounds of settle() let chained requests, each posting its result back to the main
        // looper, run to completion.
        for (int i = 0; i < 4; i++) {
            settle();
        }
    }

    @Test
    public void highscoreIsSubmittedAndShownRankedWithTheOwnRowMarked() throws Exception {
        // Two existing entries have 900 and 100 points. The own 400 points rank between them,
        // which is why the own row is ohs_name_2 and is coloured blau_ohs.
        server.highscores.put("a", new String[] {"Alice", "900"});
        server.highscores.put("b", new String[] {"Bob", "100"});
        prefs("einstellungen").edit().putString("einstellungen_name", "Carl").commit();
        prefs("options").edit().putString("gesamtpunkte", "400").putString("gespieltespiele", "2")
                .putString("gewonnenespiele", "1").putString("gestartet", "2").putBoolean("savegameohserfolg", false).commit();
        SaveGame.getInstance().loadFromPreferences(RuntimeEnvironment.getApplication());
        longSettle();
        assertEquals(3, server.highscores.size());
        assertTrue(prefs("options").getBoolean("savegameohserfolg", false));

        OnlineHighscoreActivity screen = Robolectric.buildActivity(OnlineHighscoreActivity.class).setup().get();
        longSettle();
        TextView ownName = screen.findViewById(R.id.ohs_name_2);
        assertEquals("Carl", ownName.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.blau_ohs), ownName.getCurrentTextColor());
        // Rank labels carry a trailing dot and space.
        assertEquals("1. ", screen.<TextView>findViewById(R.id.ohs_rang_1).getText().toString());
        assertNotNull(screen.<ImageView>findViewById(R.id.iv_ohs_rang).getBackground());
    }

    @Test
    public void noSubmissionForANameThatIsNotMeaningfulAndAToastAsksForOne() throws Exception {
        // "Player" counts as no real name here: nothing is submitted, and a toast asks the player
        // to enter a name.
        prefs("einstellungen").edit().putString("einstellungen_name", "Player").commit();
        prefs("options").edit().putString("gesamtpunkte", "50").putBoolean("savegameohserfolg", false).commit();
        SaveGame.getInstance().loadFromPreferences(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(OnlineHighscoreActivity.class).setup();
        longSettle();
        assertTrue(server.highscores.isEmpty());
        assertEquals("Bitte gib in den Einstellungen deinen Namen ein, um in der Highscore-Liste zu erscheinen.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestShowsTheErrorToast() throws Exception {
        // Stopping the server before the screen starts makes the highscore request fail.
        server.stop();
        prefs("einstellungen").edit().putString("einstellungen_name", "Carl").commit();
        Robolectric.buildActivity(OnlineHighscoreActivity.class).setup();
        longSettle();
        assertEquals("Die Highscores konnten nicht geladen werden.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportedWordIsSentWithCategoryAndHintAndTheReplyClearsTheForm() throws Exception {
        WortMeldenActivity screen = Robolectric.buildActivity(WortMeldenActivity.class).setup().get();
        // The dialog's AutoCompleteTextView gets a two-letter category, which is below the
        // three-letter minimum and is refused with a toast.
        screen.neueKategorie(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) shadowOf(dialog).getView()).setText("Vo");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Die Kategorie braucht mindestens 3 Buchstaben.", ShadowToast.getTextOfLatestToast());
        screen.kategorieWaehlen(null);
        // Choosing item 0 of the category list sets the category text to "Knifflig".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle();
        assertEquals("Knifflig", screen.<TextView>findViewById(R.id.wma_kategorietext).getText().toString());
        assertTrue(tapAddHint(screen, "gestreift"));

        screen.<EditText>findViewById(R.id.wort_einzufuegen).setText("zebra");
        screen.wortSenden(null);
        // The send button is disabled while the request runs; the reply re-enables it and clears
        // the word field.
        assertFalse(screen.findViewById(R.id.button_wort_einfuegen).isEnabled());
        longSettle();
        assertEquals(1, server.words.size());
        // Fields arrive encrypted. After decryption the word and category are uppercased, while
        // the hint keeps its typed case.
        assertEquals("ZEBRA", new String(Crypto.decrypt(server.words.get(0).get("wort"))));
        assertEquals("KNIFFLIG", new String(Crypto.decrypt(server.words.get(0).get("kategorie"))));
        assertEquals("gestreift", new String(Crypto.decrypt(server.words.get(0).get("hint1"))));
        assertEquals("Danke! Gemeldet: ZEBRA", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.<EditText>findViewById(R.id.wort_einzufuegen).getText().toString());
        assertTrue(screen.findViewById(R.id.button_wort_einfuegen).isEnabled());

        // After the reply, five more hints are accepted and a sixth tap opens no dialog. Clicking
        // the first hint in the list frees a slot, so the next tap opens the dialog again.
        for (int i = 1; i <= 5; i++) {
            assertTrue(tapAddHint(screen, "Hinweis " + i));
        }
        assertFalse(tapAddHint(screen, "Hinweis 6"));
        shadowOf(screen.getListView()).performItemClick(0);
        assertTrue(tapAddHint(screen, "Hinweis 6"));
    }

    /** Taps the add-hint image with a real touch; where a hint dialog opens, enters the hint. */
    private static boolean tapAddHint(WortMeldenActivity screen, String hint) {
        // The latest dialog is remembered; an unchanged reference afterwards means the tap opened
        // nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        android.view.View image = screen.findViewById(R.id.wma_add_hint);
        long now = android.os.SystemClock.uptimeMillis();
        // Raw down and up events at (1,1) go through the image's touch handling instead of only
        // calling a click listener.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper runs whatever the touch posted before the test checks for a new
        // dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (ShadowDialog.getLatestDialog() == before) {
            return false;
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) shadowOf(dialog).getView()).setText(hint);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return true;
    }

    @Test
    public void aKnownOrShortWordIsNotSent() throws Exception {
        WortMeldenActivity screen = Robolectric.buildActivity(WortMeldenActivity.class).setup().get();
        // "Elefant" is a known word: it is not sent but still gets the thank-you toast. "ab" is
        // too short and gets the length toast.
        screen.<EditText>findViewById(R.id.wort_einzufuegen).setText("Elefant");
        screen.wortSenden(null);
        screen.<EditText>findViewById(R.id.wort_einzufuegen).setText("ab");
        screen.wortSenden(null);
        assertEquals("Das Wort braucht mindestens 3 Buchstaben.", ShadowToast.getTextOfLatestToast());
        longSettle();
        assertTrue(server.words.isEmpty());
        assertTrue(ShadowToast.showedToast("Danke! Gemeldet: ELEFANT"));
    }

    @Test
    public void aTwoPlayerWordReachesTheServer() throws Exception {
        // Mode "-2" starts a two-player game. The two OK clicks pass the opening dialogs, and the
        // third dialog takes the secret word.
        prepareGame("de", "-2");
        Robolectric.buildActivity(eu.belnelia.hangman.activities.SpielflaecheActivity.class).setup();
        dialogButton("OK").performClick();
        dialogButton("OK").performClick();
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("maus");
        dialogButton("OK").performClick();
        longSettle();
        assertEquals("MAUS", new String(Crypto.decrypt(server.twoPlayerWords.get(0).get("wort"))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSplashImageIsFetchedOnOneStartAndShownOnceOnTheNext() throws Exception {
        // The first Main start fetches the splash image and stores its url without showing it; the
        // second start shows it once and sets shown.
        Robolectric.buildActivity(Main.class).setup();
        longSettle();
        assertFalse(splashShowing());
        assertTrue(prefs("splash").getString("url", "").endsWith("/splash/Hangman.png"));

        Robolectric.buildActivity(Main.class).setup();
        longSettle();
        assertTrue(splashShowing());
        assertTrue(prefs("splash").getBoolean("shown", false));
    }

    private static boolean splashShowing() {
        // A splash dialog is recognised by an ImageView as the first child of its content frame,
        // and counts only if its drawable holds a decoded bitmap.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(android.R.id.content) != null
                    && ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView) {
                ImageView image = (ImageView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
                return ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap() != null;
            }
        }
        return false;
    }
}
