/*
 * Drives cloud saving through the main activity. The tests use Snapshots and GoogleApiClient,
 * whose clear, failNext and failNextConnect let a test empty the store, fail the next call with a
 * code, or fail the next connect. Each test starts from an empty store and the German
 * all-categories setup, signs in through the start dialog where it needs to, and uses pause and
 * stop to make the activity save. storedPoints reads the saved JSON back to compare points.
 */
package eu.belnelia.hangman;

import static eu.belnelia.hangman.AppTestSupport.prepareGame;
import static eu.belnelia.hangman.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshots;

import eu.belnelia.hangman.helper.SaveGame;
import eu.belnelia.hangman.lite.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {

    @Before
    public void clearCloud() throws Exception {
        Snapshots.clear();
        prepareGame("de", "-1");
    }

    private static SharedPreferences options() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("options", 0);
    }

    private static ActivityController<Main> signedInMain() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        settle();
        // Picks the shown dialog that holds CSDButtonGoogle and presses that button; get throws
        // NoSuchElementException if no such dialog was shown.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.CSDButtonGoogle) != null)
                .findFirst().get().findViewById(R.id.CSDButtonGoogle).performClick();
        settle();
        // Every test that signs in relies on this connection for the saves it checks later.
        assertTrue(controller.get().apiClient.isConnected());
        return controller;
    }

    private static int storedPoints() throws Exception {
        // The snapshot is opened without creating it, so it must already exist; new String uses
        // the platform charset, which is enough for this ASCII JSON.
        byte[] saved = Games.Snapshots.open(null, "snapshotTemp", false).await().getSnapshot().getSnapshotContents().readFully();
        return new JSONObject(new String(saved)).getInt("gesamtpunkte");
    }

    @Test
    public void progressSavedOnStopIsRestoredOnALaterStartWithTheLocalProgressCleared() throws Exception {
        // Counters are kept as strings in "options"; 40 points, 2 started and 2 won are the
        // progress that must make the round trip.
        options().edit().putString("gesamtpunkte", "40").putString("gestartet", "2").putString("gewonnenespiele", "2").commit();
        signedInMain().pause().stop();
        settle();
        assertEquals(40, storedPoints());
        // Signing in also stored the cloud-save choice as true.
        assertTrue(options().getBoolean("googlecloudsaveaktiviert", false));

        // the second start restores and leaves, the third restores what that leave saved
        for (int start = 2; start <= 3; start++) {
            // Local counters are wiped and prepareGame clears SaveGame's loaded flag, so the
            // asserted values can only come from the cloud.
            options().edit().remove("gesamtpunkte").remove("gestartet").remove("gewonnenespiele").commit();
            prepareGame("de", "-1");
            ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
            settle();
            assertEquals("40", options().getString("gesamtpunkte", ""));
            assertEquals("2", options().getString("gestartet", ""));
            assertEquals("2", options().getString("gewonnenespiele", ""));
            main.pause().stop();
            settle();
        }
    }

    @Test
    public void cancelDisablesCloudSavingAndTheDialogIsNotOfferedAgain() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.CSDButtonVerlassen).performClick();
        // The default of true means the assert passes only when false was actually written.
        assertFalse(options().getBoolean("googlecloudsaveaktiviert", true));
        // reset clears the list of shown dialogs, so the check below sees only the dialogs of the
        // second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(Main.class).setup();
        settle();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.CSDButtonGoogle) != null));
    }

    @Test
    public void aFailedListingBlocksTheSaveOnStop() throws Exception {
        // The next Snapshots call fails with 4002; afterwards no snapshot may exist, so the stop
        // must have written nothing.
        Snapshots.failNext(4002);
        signedInMain().pause().stop();
        settle();
        assertNull(Games.Snapshots.open(null, "snapshotTemp", false).await().getSnapshot());
    }

    @Test
    public void aConflictMergesBothVersionsAndWritesTheResult() throws Exception {
        // Locally there are 300 points. The cloud copy is then replaced with 900 behind the
        // activity, and the next call fails with 4004. The kept result must be 900, the cloud
        // value, both in memory and written back to the store.
        options().edit().putString("gesamtpunkte", "300").commit();
        ActivityController<Main> controller = signedInMain();
        Games.Snapshots.open(null, "snapshotTemp", true).await();
        Games.Snapshots.commitAndClose(null, withPoints(900), null);
        Snapshots.failNext(4004);
        controller.pause().stop();
        settle();
        assertEquals(900, SaveGame.getInstance().getTotalPoints());
        assertEquals(900, storedPoints());
    }

    private static com.google.android.gms.games.snapshot.Snapshot withPoints(int points) throws Exception {
        com.google.android.gms.games.snapshot.Snapshot snapshot = Games.Snapshots.open(null, "snapshotTemp", true).await().getSnapshot();
        // JSON in the stored layout with version "1.0"; only gesamtpunkte varies between calls.
        snapshot.getSnapshotContents().writeBytes(("{\"version\":\"1.0\",\"gesamtpunkte\":" + points
                + ",\"anzgestartet\":1,\"anzabgebrochen\":0,\"gespielte\":1,\"gewonnene\":1,\"verlorene\":0,\"hints\":0}").getBytes());
        return snapshot;
    }

    @Test
    public void aFailedConnectionStartsTheResolutionOnlyOnce() throws Exception {
        // Cloud saving is marked on beforehand, so the start's connect meets the queued
        // SIGN_IN_REQUIRED failure that carries a resolution.
        options().edit().putBoolean("googlecloudsaveaktiviert", true).commit();
        PendingIntent resolution = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent("sign.in"), PendingIntent.FLAG_IMMUTABLE);
        GoogleApiClient.failNextConnect(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        settle();
        // The first failure has to start the resolution for result.
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());

        GoogleApiClient.failNextConnect(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
        // 9001 is RC_SIGN_IN of BaseGameUtils. After a cancelled result, another failed connect
        // must not start a second resolution. getNextStartedActivityForResult removes what it
        // returns, so null below means nothing new was started.
        main.onActivityResult(9001, android.app.Activity.RESULT_CANCELED, null);
        main.apiClient.connect();
        settle();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // An OK result from the resolution lets the activity connect.
        main.onActivityResult(9001, android.app.Activity.RESULT_OK, null);
        settle();
        assertTrue(main.apiClient.isConnected());
    }
}
