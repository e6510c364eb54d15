/*
 * Lets the Robolectric tests drain background and main-thread work, and put the database and
 * options into first-start state. They can also find dialog buttons and letter buttons and read
 * private fields through reflection.
 */
package eu.belnelia.hangman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import eu.belnelia.hangman.db.DatenbankInitialisierer;
import eu.belnelia.hangman.helper.SaveGame;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers for the tests: waiting for background work, the word database, dialogs and fields.
 */
public final class AppTestSupport {

    /** Lets background tasks (AsyncTask, the Fabric executor) finish and runs what they posted. */
    public static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep and a main-looper idle give background tasks about one
        // second in total, and let whatever they post meanwhile run too.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Copies the word database as the first start does, and sets language and category. */
    public static void prepareGame(String language, String categoryId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // loaded is private, so reflection sets it back to false on the instance that getInstance
        // returns.
        Field loaded = SaveGame.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(SaveGame.getInstance(), false);
        new DatenbankInitialisierer(context).initDatabase();
        // The category key carries the language, so prepareGame("de", "-1") writes
        // kategoriedbid_de = "-1".
        context.getSharedPreferences("options", 0).edit().putString("sprache", language)
                .putString("kategoriedbid_" + language, categoryId).commit();
    }

    /** The button of the latest AlertDialog, by its caption. */
    public static Button dialogButton(String caption) {
        // Idling first lets a dialog that was posted to the main thread show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The three button slots are searched in turn; a caption found in none of them fails the
        // test.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && caption.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + caption);
    }

    public static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass is not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void clickLetter(Activity activity, char letter) throws Exception {
        // Letters map to numbered ids: 'C' gives 'C' - 'A' + 1 = 3, so button_03; only capitals A
        // to Z land on the 26 buttons.
        activity.findViewById(activity.getResources().getIdentifier(
                String.format("button_%02d", letter - 'A' + 1), "id", activity.getPackageName())).performClick();
    }
}
