// Stand-in for the Facebook SDK's start-up call.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Does nothing, unlike the SDK's start-up.
     */
    public static void sdkInitialize(Context context) {
    }
}
