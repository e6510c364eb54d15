// Stand-in for the Facebook SDK's CallbackManager: no login screen runs here, so no result is
// handled.
package com.facebook;

import android.content.Intent;

public final class CallbackManager {
    /**
     * Always false; the SDK dispatches to registered callbacks.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static final class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
