// Stand-in for Google Play Games' SnapshotMetadataBuffer: the listed saved games.
package com.google.android.gms.games.snapshot;

import java.util.List;

public final class SnapshotMetadataBuffer {
    private final List<SnapshotMetadata> list;

    SnapshotMetadataBuffer(List<SnapshotMetadata> list) {
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public SnapshotMetadata get(int index) {
        return list.get(index);
    }
}
