// Stand-in for Google Play Games' saved games: the snapshots live in memory for the process. A
// test's own call to failNext makes the next load or open answer with the given status code.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Snapshots {
    static final Map<String, byte[]> STORE = new LinkedHashMap<String, byte[]>();
    private static int nextStatus;

    /** For tests: the next load or open answers with this status code. */
    public static void failNext(int statusCode) {
        nextStatus = statusCode;
    }

    /** For tests: forgets every snapshot. */
    public static void clear() {
        STORE.clear();
        nextStatus = 0;
    }

    private static synchronized int takeStatus() {
        int status = nextStatus;
        nextStatus = 0;
        return status;
    }

    /**
     * forceReload is ignored and the names come only from this process's memory, while in Play
     * Games forceReload makes the call fetch from the server rather than from cached data.
     */
    public PendingResult<LoadSnapshotsResult> load(GoogleApiClient client, boolean forceReload) {
        List<SnapshotMetadata> list = new ArrayList<SnapshotMetadata>();
        int status = takeStatus();
        if (status == 0) {
            synchronized (STORE) {
                for (String name : STORE.keySet()) {
                    list.add(new SnapshotMetadata(name));
                }
            }
        }
        return new PendingResult<LoadSnapshotsResult>(new LoadSnapshotsResult(new Status(status), new SnapshotMetadataBuffer(list)));
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfNotFound) {
        int status = takeStatus();
        byte[] stored;
        synchronized (STORE) {
            if (!STORE.containsKey(name) && createIfNotFound) {
                STORE.put(name, new byte[0]);
            }
            stored = STORE.get(name);
        }
        if (stored == null && status == 0) {
            status = 4000;
        }
        Snapshot snapshot = null;
        Snapshot conflicting = null;
        if (stored != null && (status == 0 || status == 4002 || status == 4004)) {
            snapshot = new Snapshot(new SnapshotMetadata(name), stored);
            // Both snapshots carry the same name and bytes, and there is no conflict id or
            // resolveConflict, which Play Games provides for settling a conflicting snapshot.
            conflicting = status == 4004 ? new Snapshot(new SnapshotMetadata(name), stored) : null;
        }
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(status), snapshot, conflicting));
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, SnapshotMetadata metadata) {
        return open(client, metadata.getUniqueName(), false);
    }

    /**
     * The change is ignored, so a description set through it is lost, and nothing is returned,
     * while Play Games applies the change and answers with a PendingResult.
     */
    public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        synchronized (STORE) {
            STORE.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().bytes);
        }
    }

    public static final class OpenSnapshotResult implements Result {
        private final Status status;
        private final Snapshot snapshot;
        private final Snapshot conflicting;

        OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflicting) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflicting = conflicting;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflicting;
        }
    }

    public static final class LoadSnapshotsResult implements Result {
        private final Status status;
        private final SnapshotMetadataBuffer snapshots;

        LoadSnapshotsResult(Status status, SnapshotMetadataBuffer snapshots) {
            this.status = status;
            this.snapshots = snapshots;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public SnapshotMetadataBuffer getSnapshots() {
            return snapshots;
        }
    }
}
