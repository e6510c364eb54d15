package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class i {
    private final Context a;
    private o[] b;
    private io.fabric.sdk.android.services.concurrency.s c;
    private Handler d;
    private r e;
    private boolean f_2;
    private String h;
    private String g;
    private l<f> i;

    /**
     * Constructor
     * 
     * @param context
     */
    public i(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        this.a = context;
    }

    /**
     * Kits can be set only once per builder. A second call throws even if it passes the same kits.
     */
    public final i a(o... kits) {
        if (this.b != null) {
            throw new IllegalStateException("Kits already set.");
        }

        this.b = kits;

        return this;
    }

    /**
     * Every part still unset gets a default here, so a builder given only a context still works.
     */
    public final f a() {
        if (c == null) {
            c = io.fabric.sdk.android.services.concurrency.s.a();
        }

        if (d == null) {
            d = new Handler(Looper.getMainLooper());
        }

        if (e == null) {
            // f_2 is never set in this class, so the INFO-level logger is always chosen.
            if (f_2) {
                e = new e();
            } else {
                e = new e((byte) 0);
            }
        }

        if (h == null) {
            h = a.getPackageName();
        }

        if (i == null) {
        	i = l.d;
        }
        
        Map kitMap;
        // When no kits were set, an empty map is passed on.
        if (b == null) {
        	kitMap = new HashMap<>();
        } else {
        	kitMap = f.access$2300(Arrays.asList(b));
        }
        
        // f and IdManager receive the application context, not the context that was passed in.
        Context appContext = a.getApplicationContext();
		
        IdManager idManager = new IdManager(appContext, h, g, kitMap.values());
        
        return new f(appContext, kitMap, c, d, e, f_2, i, idManager, f.access$2800(a));
    }
}
