/*
 * Opens a saved-game snapshot on a worker thread and hands it to Main.writeSnapshot on the main
 * thread. Without metadata it opens the snapshot by Main's file name and creates it if none
 * exists; otherwise it opens the snapshot the metadata names. The blocking await() is the reason
 * this runs in doInBackground. The result passes through Main.resolveSnapshotResult, and a null
 * snapshot leads to no write.
 */
package eu.belnelia.hangman;

import android.os.AsyncTask;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshots;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class SnapshotFetchTask extends AsyncTask {

    final Main activity;
    final SnapshotMetadata metadata;

    SnapshotFetchTask(Main main, SnapshotMetadata smetadata) {
        super();
        activity = main;
        metadata = smetadata;
    }

    @Override
    protected final void onPostExecute(Object loaded) {
        Snapshots.OpenSnapshotResult result = (Snapshots.OpenSnapshotResult) loaded;
        Snapshot resultOfSnapshot = activity.resolveSnapshotResult(result);

        if (resultOfSnapshot != null) {
            Main.writeSnapshot(activity, resultOfSnapshot);
        }
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        if (metadata == null) {
            return Games.Snapshots.open(activity.apiClient, activity.snapshotFileName, true).await();
        } else {
            return Games.Snapshots.open(activity.apiClient, metadata).await();
        }
    }
}
