/*
 * Plays the two-player mode (category "-2") through its chain of AlertDialogs: the two names, the
 * word for the guesser, the round, then the next word with roles swapped. It also covers leaving
 * and word validation. field() and title() always read the newest dialog, so each call refers to
 * whatever the last click opened.
 */
package eu.belnelia.hangman.activities;

import static eu.belnelia.hangman.AppTestSupport.clickLetter;
import static eu.belnelia.hangman.AppTestSupport.dialogButton;
import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import eu.belnelia.hangman.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {

    private static SpielflaecheActivity start() throws Exception {
        prepareGame("de", "-2");
        return Robolectric.buildActivity(SpielflaecheActivity.class).setup().get();
    }

    /**
     * Casts the dialog's custom view, so this works only while the newest dialog's view is an
     * EditText.
     */
    private static EditText field() {
        return (EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
    }

    private static String title() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
    }

    @Test
    public void namesThenWordThenRoundThenNextWordWithRolesSwapped() throws Exception {
        SpielflaecheActivity game = start();
        assertEquals("Spieler 1", field().getText().toString());
        field().setText("Anna");
        dialogButton("OK").performClick();
        // An empty second name falls back to "Spieler 2", as the stored preference shows.
        field().setText("");
        dialogButton("OK").performClick();
        SharedPreferences options = RuntimeEnvironment.getApplication().getSharedPreferences("options", 0);
        assertEquals("Anna", options.getString("spielername1", ""));
        assertEquals("Spieler 2", options.getString("spielername2", ""));

        assertEquals("Wort für Spieler 2", title());
        // The word is typed in lower case and then guessed with the upper-case letters H, U, N, D.
        field().setText("hund");
        dialogButton("OK").performClick();
        assertEquals("Es rät: Spieler 2", game.<TextView>findViewById(R.id.tv_category).getText().toString());
        for (char c : "HUND".toCharArray()) {
            clickLetter(game, c);
        }
        // After the round the roles swap: the next word is asked for Anna, and won games in
        // statistik stay at 0.
        dialogButton("OK").performClick();
        assertEquals("Wort für Anna", title());
        assertEquals(0, game.statistik.getWonGames());
    }

    @Test
    public void leavingAsksToAbortAndCancellingReturnsToTheDialog() throws Exception {
        SpielflaecheActivity game = start();
        dialogButton("Verlassen").performClick();
        assertEquals("Spiel beenden?", title());
        // Cancelling the leave question reopens the dialog it came from, the first player's name.
        dialogButton("Abbrechen").performClick();
        assertEquals("Erster Spieler", title());
        dialogButton("Verlassen").performClick();
        dialogButton("Beenden").performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void aWordWithoutALetterIsRefusedAndTypedInputIsFiltered() throws Exception {
        start();
        // Both offered names are accepted as they are.
        dialogButton("OK").performClick();
        dialogButton("OK").performClick();
        // Input is filtered as it is set: "!" and "?" are dropped while letters and digits stay,
        // so "ab!c?1" becomes "abc1".
        field().setText("ab!c?1");
        assertEquals("abc1", field().getText().toString());
        field().setText("123");
        dialogButton("OK").performClick();
        // Runs posted main-looper work so the toast is shown before its text is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Das Wort muss mindestens einen Buchstaben enthalten.", ShadowToast.getTextOfLatestToast());
        // After the refusal a word dialog is still the newest one.
        assertTrue(title().startsWith("Wort für"));
    }
}
