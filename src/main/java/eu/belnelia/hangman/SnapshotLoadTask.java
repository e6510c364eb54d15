/*
 * Loads the player's snapshot list on a worker thread, then on the main thread closes the cloud
 * progress dialog, reports error codes through Main.handleSnapshotError, and opens the first
 * listed snapshot with a SnapshotOpenTask.
 */
package eu.belnelia.hangman;

import android.os.AsyncTask;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshots;

final class SnapshotLoadTask extends AsyncTask {

    final Main activity;

    SnapshotLoadTask(Main main) {
        super();
        activity = main;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // The false argument allows cached data rather than forcing a fresh load.
        return Games.Snapshots.load(activity.apiClient, false).await();
    }

    @Override
    protected final void onPostExecute(Object loaded) {
        Snapshots.LoadSnapshotsResult result = (Snapshots.LoadSnapshotsResult) loaded;
        if (activity.cloudProgressDialog != null && activity.cloudProgressDialog.isShowing()) {
            activity.cloudProgressDialog.dismiss();
            activity.cloudProgressDialog = null;
        }

        int status = result.getStatus().getStatusCode();
        // 4000, 4002 and 4005 are the not-found, contents-unavailable and folder-unavailable codes
        // that SnapshotOpenTask reports; here all three are handled the same way.
        if (status == 4000) {
            Main.handleSnapshotError(activity);
        } else if (status == 4002) {
            Main.handleSnapshotError(activity);
        } else if (status == 4005) {
            Main.handleSnapshotError(activity);
        }

        // An empty list ends the task here, so no snapshot is opened and the stored metadata stays
        // unchanged.
        if (result.getSnapshots().getCount() <= 0)
            return;

        // den ersten gefundenen Snapshot übernehmen und öffnen
        activity.snapshotMetadata = result.getSnapshots().get(0);
        new SnapshotOpenTask(activity, activity.snapshotMetadata).execute();
        return;
    }
}
