/*
 * Robolectric tests that play rounds of SpielflaecheActivity by clicking letters, then check
 * SaveGame's points and game counts, the hint charge, the level edges and the dialogs that close a
 * round. start() calls prepareGame before the activity is built. Counts are compared as
 * differences from their values before the round, so the assertions hold whatever SaveGame held at
 * the start.
 */
package eu.belnelia.hangman.activities;

import static eu.belnelia.hangman.AppTestSupport.clickLetter;
import static eu.belnelia.hangman.AppTestSupport.dialogButton;
import static eu.belnelia.hangman.AppTestSupport.field;
import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import eu.belnelia.hangman.helper.SaveGame;
import eu.belnelia.hangman.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    /**
     * prepareGame must come first, because setup() already takes the activity through create,
     * start and resume.
     */
    private static SpielflaecheActivity start(String language, String category) throws Exception {
        prepareGame(language, category);
        return Robolectric.buildActivity(SpielflaecheActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void guessingEveryLetterWinsTheRoundWithTwoPointsPerLetter() throws Exception {
        SpielflaecheActivity game = start("de", "1");
        int[] letterZ = new int[2];
        // button_26's top in window coordinates plus its height must stay within the decor view,
        // so that button lies fully on the fixed 360x640 dp screen set above.
        game.findViewById(R.id.button_26).getLocationInWindow(letterZ);
        assertTrue(letterZ[1] + game.findViewById(R.id.button_26).getHeight() <= game.getWindow().getDecorView().getHeight());
        String word = (String) field(game, "staticWord");
        int before = SaveGame.getInstance().getTotalPoints();
        int wonBefore = SaveGame.getInstance().getWonGames();
        // The lookahead drops every character that occurs again later and keeps its last copy, so
        // each distinct letter is clicked once: "HALLO" becomes "HALO", four clicks.
        for (char c : word.replaceAll("(.)(?=.*\\1)", "").toCharArray()) {
            clickLetter(game, c);
        }
        // Every position of the word scores, repeats included: for "HALLO" the total must rise by
        // 2 × 5 = 10 from only four clicks.
        assertEquals(before + 2 * word.length(), SaveGame.getInstance().getTotalPoints());
        assertEquals(wonBefore + 1, SaveGame.getInstance().getWonGames());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        dialogButton("OK").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, game.fehlversuch);
        assertFalse(((TextView) game.findViewById(R.id.text_aktuelleswort)).getText().toString().isEmpty());
    }

    @Test
    public void sixMissesLoseTheRound() throws Exception {
        SpielflaecheActivity game = start("en", "-1");
        String word = (String) field(game, "staticWord");
        int lostBefore = SaveGame.getInstance().getLostGames();
        int misses = 0;
        // Counts down from 'Z' and clicks only letters absent from the word, so each click is a
        // miss and the loop stops after exactly six; letters in the word are passed over without a
        // click.
        for (char c = 'Z'; misses < 6; c--) {
            if (word.indexOf(c) < 0) {
                clickLetter(game, c);
                misses++;
                assertTrue(game.mannBild.getBackground() == game.frameAnimation && game.frameAnimation.getNumberOfFrames() > 0);
            }
        }
        assertEquals(lostBefore + 1, SaveGame.getInstance().getLostGames());
        assertEquals(word, ((TextView) game.findViewById(R.id.text_aktuelleswort)).getText().toString());
        dialogButton("Leave").performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void eachHintIsChargedOnceAtTenPercent() throws Exception {
        SpielflaecheActivity game = start("de", "1");
        game.findViewById(R.id.bt_nexthint).performClick();
        TextView hint = game.findViewById(R.id.tv_hint);
        assertNotEquals("Hinweis anzeigen ->", hint.getText().toString());
        // Forward, back and forward again revisits the second hint, yet hintsUsed must stay 2, so
        // a hint already seen is not charged again and two hints cost 2 × 10% = 20%.
        game.findViewById(R.id.bt_nexthint).performClick();
        game.findViewById(R.id.bt_previoushint).performClick();
        game.findViewById(R.id.bt_nexthint).performClick();
        assertEquals(2, game.hintsUsed);
        assertTrue(((TextView) game.findViewById(R.id.punkte)).getText().toString().contains("-20%"));
    }

    @Test
    public void levelThresholdsHoldAtTheirEdges() throws Exception {
        SpielflaecheActivity game = start("de", "1");
        // Each row is {gesamtPunkte, expected levelVonPunkten, expected punkteLevel} on one side
        // of an edge: 69 points is level 0 with 70 as the next edge, and 70 is level 1 with 175 as
        // the next.
        int[][] edges = {{69, 0, 70}, {70, 1, 175}, {924, 4, 925}, {925, 5, 1500}, {24999, 11, 25000}, {25000, 12, 9999999}};
        for (int[] edge : edges) {
            game.gesamtPunkte = edge[0];
            assertEquals(edge[1], game.levelVonPunkten());
            assertEquals(edge[2], game.punkteLevel());
        }
    }

    @Test
    public void categoryHundredHasNoHints() throws Exception {
        SpielflaecheActivity game = start("de", "100");
        assertEquals("Keine Hinweise", ((TextView) game.findViewById(R.id.tv_hint)).getText().toString());
        assertFalse(game.findViewById(R.id.bt_nexthint).isEnabled());
    }

    @Test
    public void reachingLevelOneUnlocksTheSecondManAndShowsTheLevelDialog() throws Exception {
        prepareGame("de", "2");
        android.content.SharedPreferences options = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("options", 0);
        // 69 points go in through updateTotalPoints before the activity is built, so winning the
        // first round crosses the 70-point edge of level 1 from the table above.
        SaveGame.getInstance().loadFromPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        SaveGame.getInstance().updateTotalPoints(69);
        SpielflaecheActivity game = Robolectric.buildActivity(SpielflaecheActivity.class).setup().get();
        String word = (String) field(game, "staticWord");
        // Only A to Z are kept before repeats are dropped, so no other character of the word is
        // clicked.
        for (char c : word.replaceAll("[^A-Z]", "").replaceAll("(.)(?=.*\\1)", "").toCharArray()) {
            clickLetter(game, c);
        }
        assertTrue(options.getBoolean("mann2pushed", false));
        assertFalse(options.getBoolean("galgen2pushed", false));
        assertEquals("Neues Level erreicht!", ShadowDialog.getLatestDialog().getWindow().getAttributes().getTitle().toString());

        // updateTotalPoints(175) runs before the level dialog's OK is clicked; the word is then
        // read again and the next round won, which must set galgen2pushed but not mann3pushed.
        SaveGame.getInstance().updateTotalPoints(175);
        ShadowDialog.getLatestDialog().findViewById(R.id.NLDButtonOK).performClick();
        word = (String) field(game, "staticWord");
        for (char c : word.replaceAll("[^A-Z]", "").replaceAll("(.)(?=.*\\1)", "").toCharArray()) {
            clickLetter(game, c);
        }
        assertTrue(options.getBoolean("galgen2pushed", false));
        assertFalse(options.getBoolean("mann3pushed", false));
    }
}
