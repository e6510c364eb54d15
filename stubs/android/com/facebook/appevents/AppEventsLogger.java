// Stand-in for the Facebook SDK's app event logger: logs activation.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activate");
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "deactivate");
    }
}
