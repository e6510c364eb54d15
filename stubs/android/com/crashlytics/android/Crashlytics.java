// Stand-in for the Crashlytics kit (a crash reporting service, not rebuilt here): a Fabric kit o
// whose reports go to the log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.o;

public final class Crashlytics extends o<Void> {
    final CrashlyticsCore core;
    private volatile boolean initialized;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    public String a() {
        return "2.0";
    }

    @Override
    public String b() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    protected Void d() {
        initialized = true;
        return null;
    }

    /** Whether Fabric ran this kit's initialization. */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Writes to logcat only, whereas Crashlytics keeps the message for the next crash report.
     */
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
