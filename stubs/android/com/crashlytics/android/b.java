// Stand-in for the Crashlytics kit's builder.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public final class b {
    private CrashlyticsCore core;

    public b a(CrashlyticsCore core) {
        this.core = core;
        return this;
    }

    public Crashlytics a() {
        return new Crashlytics(core);
    }
}
