// Stand-in for Fabric's per-kit context: the kit's files live under its own path.
package io.fabric.sdk.android;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

final class j extends ContextWrapper {
    private final String path;

    j(Context base, String kitIdentifier, String path) {
        super(base);
        this.path = path;
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), path);
    }
}
