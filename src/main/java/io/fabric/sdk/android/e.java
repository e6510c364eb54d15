/*
 * Logger that forwards to android.util.Log only messages at or above a minimum priority. The
 * no-argument constructor sets that minimum to DEBUG; the byte constructor sets INFO and ignores
 * its argument.
 */
package io.fabric.sdk.android;

import android.util.Log;

/**
 * Default logger class
 */
public final class e implements r {

    private int logLevel;

    public e() {
        logLevel = Log.DEBUG;
    }

    public e(byte unused) {
        logLevel = Log.INFO;
    }

    @Override
    public final boolean a(int priority) {
        // Example: level INFO (4) against DEBUG (3) gives 4 <= 3, which is false, so debug output
        // is dropped while warnings (5) pass.
        return logLevel <= priority;
    }

    @Override
    public final void a(String tag, String text, Throwable throwable) {
        if (a(Log.DEBUG)) {
            Log.d(tag, text, throwable);
        }
    }

    @Override
    public final void a(String tag, String text) {
        a(tag, text, null);
    }

    @Override
    public final void b(String tag, String text, Throwable throwable) {
        if (a(Log.WARN)) {
            Log.w(tag, text, throwable);
        }
    }

    @Override
    public final void d(String tag, String text) {
        b(tag, text, null);
    }

    @Override
    public final void c(String tag, String text, Throwable throwable) {
        if (a(Log.ERROR)) {
            Log.e(tag, text, throwable);
        }
    }

    @Override
    public final void e(String tag, String text) {
        c(tag, text, null);
    }

    @Override
    public final void b(String tag, String text) {
        // VERBOSE (2) is below both possible levels, so this check fails for either constructor.
        if (a(Log.VERBOSE)) {
            Log.v(tag, text, null);
        }
    }

    @Override
    public final void c(String tag, String text) {
        if (a(Log.INFO)) {
            Log.i(tag, text, null);
        }
    }

    @Override
    public final void a(int priority, String tag, String msg) {
        if (a(priority)) {
            // Priority is passed through unchanged, so the caller picks any Log level.
            Log.println(priority, tag, msg);
        }
    }
}
