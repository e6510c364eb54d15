/*
 * Opens one snapshot on a worker thread, passes its contents to Main.loadSnapshot, and returns a
 * status code. onPostExecute turns that code into an error toast and then closes the cloud
 * progress dialog. The open call blocks with await(), which is why it runs in doInBackground.
 * Status 0 shows no toast, and any code other than the three toasted ones also passes without a
 * message.
 */
package eu.belnelia.hangman;

import android.os.AsyncTask;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshots;
import android.widget.Toast;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.io.IOException;

final class SnapshotOpenTask extends AsyncTask {

    final Main activity;
    final SnapshotMetadata metadata;

    SnapshotOpenTask(Main main, SnapshotMetadata smetadata) {
        super();
        activity = main;
        metadata = smetadata;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return loadSnapshot();
    }

    @Override
    protected final void onPostExecute(Object status) {
        Integer currentStatus = (Integer) status;
        // The status comes from loadSnapshot as an autoboxed int, so it is never null when unboxed
        // here.
        if (currentStatus == 4000) {
            Toast.makeText(activity.getBaseContext(), "Error: Snapshot not found", Toast.LENGTH_SHORT).show();
        } else if (currentStatus == 4002) {
            Toast.makeText(activity.getBaseContext(), "Error: Snapshot contents unavailable", Toast.LENGTH_SHORT).show();
        } else if (currentStatus == 4005) {
            Toast.makeText(activity.getBaseContext(), "Error: Snapshot folder unavailable.", Toast.LENGTH_SHORT).show();
        }

        // The progress dialog is closed and cleared whatever the status, so later code finds the
        // field null.
        if (activity.cloudProgressDialog != null && activity.cloudProgressDialog.isShowing()) {
            activity.cloudProgressDialog.dismiss();
            activity.cloudProgressDialog = null;
        }
    }

    /**
     * Returns the final status. It is 0 when a snapshot was read directly or resolved, 4002 when
     * its contents could not be read; otherwise it is the code from the open call.
     */
    private Integer loadSnapshot() {
        Snapshots.OpenSnapshotResult rResult = null;

        // Ohne verwendbare Metadaten den Snapshot über seinen Namen öffnen.
        if (metadata == null || metadata.getUniqueName() == null) {
            // The true argument makes the open create a snapshot under this name when none exists.
            rResult = Games.Snapshots.open(activity.apiClient, activity.snapshotFileName, true).await();
        } else {
            rResult = Games.Snapshots.open(activity.apiClient, metadata).await();
        }

        // Example: code 4004 goes to Main.resolveSnapshotResult; if that yields a snapshot the
        // state becomes 0 and the snapshot is loaded, otherwise 4004 is returned and no toast
        // matches it.
        int state = rResult.getStatus().getStatusCode();

        Snapshot resultOfSnapshot = null;
        if (state == 0) {
            resultOfSnapshot = rResult.getSnapshot();
        } else if (state == 4004) {
            resultOfSnapshot = activity.resolveSnapshotResult(rResult);
            if (resultOfSnapshot != null)
                state = 0;
        }

        if (resultOfSnapshot != null) {
            // A read failure returns 4002, so the contents-unavailable toast shows.
            try {
                activity.loadSnapshot(resultOfSnapshot);
            } catch (IOException ex) {
                state = 4002;
            }
        }

        return state;
    }
}
