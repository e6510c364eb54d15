/*
 * Drives the main menu and the statistics screen through their click handlers. The outcome is read
 * from the views, the latest dialog and the "options" preferences. Each test starts in German with
 * category "-1" and a freshly copied word database, then waits with settle so background loading
 * is done before any check.
 */
package eu.belnelia.hangman;

import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static eu.belnelia.hangman.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import eu.belnelia.hangman.activities.SpielflaecheActivity;
import eu.belnelia.hangman.activities.StatistikActivity;
import eu.belnelia.hangman.db.DatenbankInitialisierer;
import eu.belnelia.hangman.helper.ScoreSummary;
import eu.belnelia.hangman.lite.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainChoicesTest {

    private static Main startMain(String language) throws Exception {
        prepareGame(language, "-1");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settle();
        return main;
    }

    private static SharedPreferences options() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("options", 0);
    }

    @Test
    public void flagsSwitchTheLanguageOfLabelsAndDialogs() throws Exception {
        Main main = startMain("de");
        Button category = main.findViewById(R.id.button_kategorie);
        assertEquals("Alle Kategorien", category.getText().toString());
        main.mann_onClick(null);
        // The dialog title follows the current language, so the same call must give the English
        // title after the flag switch.
        assertEquals("Wähle deinen Hangman", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());

        main.findViewById(R.id.imageButton_englisch).performClick();
        assertEquals("All categories", category.getText().toString());
        assertEquals("en", options().getString("sprache", ""));
        // 255 is full opacity; the English flag is drawn fully opaque once chosen.
        assertEquals(255, main.<android.widget.ImageView>findViewById(R.id.imageButton_englisch).getImageAlpha());
        main.mann_onClick(null);
        assertEquals("Choose your hangman", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void vibrationButtonTogglesAndKeepsItsSetting() throws Exception {
        Main main = startMain("de");
        main.findViewById(R.id.button_vibration).performClick();
        // The defaults are the opposite of the expected value, so each assert depends on what the
        // click wrote.
        assertFalse(options().getBoolean("vibration", true));
        main.findViewById(R.id.button_vibration).performClick();
        assertTrue(options().getBoolean("vibration", false));
    }

    /**
     * Runs on a 360 by 640 dp screen at xhdpi, so the line and height checks below apply at that
     * size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void categoryDialogCountsLiteWordsAndStoresTheChoice() throws Exception {
        Main main = startMain("de");
        main.kategorie_onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = dialog.getListView().getAdapter();
        // There are five rows; the all-categories row counts 8 words and the animals row 3.
        assertEquals(5, rows.getCount());
        assertTrue(rowNames(rows).contains("Alle Kategorien (8)"));
        assertTrue(rowNames(rows).contains("Tiere (3)"));
        int animals = rowNames(rows).indexOf("Tiere (3)");
        shadowOf(dialog).clickOnItem(animals);
        // The chosen row stores its database id, 1 for animals, under the German key, and the
        // button takes the row's label.
        assertEquals("1", options().getString("kategoriedbid_de", ""));
        assertEquals("Tiere (3)", main.<Button>findViewById(R.id.button_kategorie).getText().toString());
        settle();
        for (int id : new int[] {R.id.button_kategorie, R.id.imageButton_start, R.id.button_help, R.id.button_statistik,
                R.id.button_wort_melden, R.id.button_onlinehighscore, R.id.imageButton_exit}) {
            Button button = main.findViewById(id);
            // Every menu button must keep its text on one line, and the laid-out text must fit the
            // height left after the compound top and bottom padding.
            assertEquals(1, button.getLineCount());
            assertTrue(button.getLayout().getHeight() <= button.getHeight() - button.getCompoundPaddingTop() - button.getCompoundPaddingBottom());
        }

        // With an einstellungen_id stored in the "einstellungen" preferences, the all-categories
        // count rises from 8 to 11.
        RuntimeEnvironment.getApplication().getSharedPreferences("einstellungen", 0).edit().putString("einstellungen_id", "42").commit();
        main.kategorie_onClick(null);
        assertTrue(rowNames(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter()).contains("Alle Kategorien (11)"));
    }

    private static java.util.List<String> rowNames(ListAdapter rows) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each item is the cursor moved to that row; column 0 holds the label with its count.
            names.add(((Cursor) rows.getItem(i)).getString(0));
        }
        return names;
    }

    @Test
    public void characterAndGallowsRowsLockByLevelAndProRowsAlways() throws Exception {
        // 200 points is above the 175 that the assert below checks, which opens row 1 but not row
        // 2.
        options().edit().putString("gesamtpunkte", "200").commit();
        Main main = startMain("de");
        main.mann_onClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = dialog.getListView().getAdapter();
        assertTrue(eu.belnelia.hangman.helper.SaveGame.getInstance().getTotalPoints() >= 175);
        // A row view that is itself clickable takes the touch, so the list's item click never
        // reaches it; here a clickable row therefore means a locked row.
        assertFalse(rows.getView(1, null, dialog.getListView()).isClickable());
        assertTrue(rows.getView(2, null, dialog.getListView()).isClickable());
        // Row 5 carries its label suffix however many points there are.
        assertTrue(((TextView) rows.getView(5, null, dialog.getListView()).findViewById(R.id.rowtext)).getText().toString().endsWith("(nur Pro)"));
        shadowOf(dialog).clickOnItem(1);
        // The choice is stored as the row index in string form, so row 1 gives "1".
        assertEquals("1", options().getString("mannlistselected", ""));

        main.galgen_onClick(null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getListView().getAdapter().getView(1, null, dialog.getListView()).isClickable());
        assertTrue(dialog.getListView().getAdapter().getView(2, null, dialog.getListView()).isClickable());
        shadowOf(dialog).clickOnItem(1);
        assertEquals("1", options().getString("galgenlistselected", ""));
    }

    @Test
    public void startOpensTheGameAndAFailedDatabaseCopyShowsTheFailureDialog() throws Exception {
        Main main = startMain("de");
        main.startespielflaeche(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpielflaecheActivity.class.getName(), next.getComponent().getClassName());

        // The databases directory is replaced with a plain file of the same name, so the next
        // start cannot copy the word database there. listFiles needs the directory that startMain
        // created; for a missing one it returns null.
        File dbDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "databases");
        for (File f : dbDir.listFiles()) {
            f.delete();
        }
        dbDir.delete();
        dbDir.createNewFile();
        Main broken = Robolectric.buildActivity(Main.class).setup().get();
        settle();
        broken.startespielflaeche(null);
        // "Hauptmenü" keeps the activity running, while "Beenden" below finishes it.
        AppTestSupport.dialogButton("Hauptmenü").performClick();
        assertFalse(broken.isFinishing());
        broken.onResume();
        broken.startespielflaeche(null);
        AppTestSupport.dialogButton("Beenden").performClick();
        assertTrue(broken.isFinishing());
    }

    @Test
    public void aDatabaseWithoutCategoriesOrDamagedIsCopiedAgainOnStart() throws Exception {
        prepareGame("de", "-1");
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "databases/worte.db");
        // Two broken states are tried: a real SQLite file of version 9 with no tables, and 4096
        // zero bytes that are no SQLite file at all.
        for (String content : new String[] {"version 9, no table", "damaged"}) {
            db.delete();
            if (content.equals("damaged")) {
                java.nio.file.Files.write(db.toPath(), new byte[4096]);
            } else {
                SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(db, null);
                empty.setVersion(9);
                empty.close();
            }
            DatenbankInitialisierer check = new DatenbankInitialisierer(RuntimeEnvironment.getApplication());
            // The content string is the assert message, so a failure names its case; both cases
            // must fail the check with state CURERR.
            assertFalse(content, check.checkDataBase());
            assertEquals(content, DatenbankInitialisierer.defectState.CURERR, check.getDefectState());

            // In both cases a new start must still let a game open SpielflaecheActivity.
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            settle();
            main.startespielflaeche(null);
            assertEquals(content, SpielflaecheActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void withoutAWinHintsTakeNoPointsFromTheScore() throws Exception {
        prepareGame("de", "-1");
        // The input is 400 points, 3 hints and no win. The screen and ScoreSummary must agree on
        // 300, and hints per game shows "-".
        options().edit().putString("gesamtpunkte", "400").putString("gewonnenespiele", "0").putString("hints", "3")
                .putString("gespieltespiele", "2").putString("gestartet", "2").putString("abgebrochen", "0").commit();
        StatistikActivity stats = Robolectric.buildActivity(StatistikActivity.class).setup().get();
        assertEquals("300", stats.<TextView>findViewById(R.id.tv_onlinehighscore_value).getText().toString());
        assertEquals("-", stats.<TextView>findViewById(R.id.tv_hinweisprospiel_value).getText().toString());
        assertEquals(300, new ScoreSummary(stats).getScore());
    }

    @Test
    public void statisticsScreenShowsTheKeptCounters() throws Exception {
        prepareGame("de", "-1");
        options().edit().putString("gesamtpunkte", "400").putString("gewonnenespiele", "3")
                .putString("gespieltespiele", "4").putString("gestartet", "4").putString("abgebrochen", "1").commit();
        StatistikActivity stats = Robolectric.buildActivity(StatistikActivity.class).setup().get();
        // 3 of 4 won gives 75 % and 1 aborted of 4 gives 25 %; at 400 points the level shows 3 and
        // the next-level field 565.
        assertEquals("3", stats.<TextView>findViewById(R.id.tv_level_value).getText().toString());
        assertEquals("565", stats.<TextView>findViewById(R.id.tv_nextlevel_value).getText().toString());
        assertEquals("3", stats.<TextView>findViewById(R.id.tv_spielegew_value).getText().toString());
        assertEquals("75% gewonnen", stats.<TextView>findViewById(R.id.tv_verhaeltnis_value).getText().toString());
        assertEquals("25% abgebrochen", stats.<TextView>findViewById(R.id.tv_abbrverhaeltnis_value).getText().toString());
    }
}
