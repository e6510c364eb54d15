package io.fabric.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Registers activity lifecycle callbacks with the application, on API level 14 and up.
 */
public final class a {

    private final Application application;
    private b callbacks;

    /**
     * Constructor
     * 
     * @param context
     */
    public a(Context context) {
        application = (Application) context.getApplicationContext();

        // Lifecycle callbacks exist from API level 14. Below that, callbacks stays null and every
        // registration returns false.
        if (Build.VERSION.SDK_INT >= 14) {
            callbacks = new b(application);
        }
    }

    public final boolean a(final d listener) {
        if (callbacks == null) {
            return false;
        }
        
        if (callbacks.application != null) {
            c wrapper = new c(callbacks, listener);

            callbacks.application.registerActivityLifecycleCallbacks(wrapper);
            // The wrapper is kept so that a() can unregister all of them later.
            callbacks.registered.add(wrapper);
    
            return true;
        } else {
            return false;
        }
    }

    public final void a() {
        if (callbacks != null) {
        	// The set is not cleared after unregistering here.
        	for (Application.ActivityLifecycleCallbacks callback : callbacks.registered){
                callbacks.application.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }
}
