// Stand-in for the builder of the Crashlytics core settings: a() keeps reporting enabled.
package com.crashlytics.android.core;

public final class bj {
    private boolean disabled = true;

    public bj a() {
        disabled = false;
        return this;
    }

    public CrashlyticsCore b() {
        return new CrashlyticsCore(disabled);
    }
}
