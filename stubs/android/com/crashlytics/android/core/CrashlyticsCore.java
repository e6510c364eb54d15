// Stand-in for the Crashlytics core settings that the kit is built with.
package com.crashlytics.android.core;

public final class CrashlyticsCore {
    final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }
}
