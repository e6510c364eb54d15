package io.fabric.sdk.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Registers activity lifecycle callbacks with the application, on API level 14 and up.
 */
public final class a {

    private final Application a;
    private b b_3;

    /**
     * Constructor
     * 
     * @param context
     */
    public a(Context context) {
        a = (Application) context.getApplicationContext();

        // Lifecycle callbacks exist from API level 14. Below that, b_3 stays null and every
        // registration returns false.
        if (Build.VERSION.SDK_INT >= 14) {
            b_3 = new b(a);
        }
    }

    public final boolean a(final d listener) {
        if (b_3 == null) {
            return false;
        }
        
        if (b_3.b != null) {
            c wrapper = new c(b_3, listener);

            b_3.b.registerActivityLifecycleCallbacks(wrapper);
            // The wrapper is kept so that a() can unregister all of them later.
            b_3.a.add(wrapper);
    
            return true;
        } else {
            return false;
        }
    }

    public final void a() {
        if (b_3 != null) {
        	// The set is not cleared after unregistering here.
        	for (Application.ActivityLifecycleCallbacks callback : b_3.a){
                b_3.b.unregisterActivityLifecycleCallbacks(callback);
            }
        }
    }
}
