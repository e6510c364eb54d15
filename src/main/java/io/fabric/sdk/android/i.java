/*
 * Builder that takes the kits once and, in a(), fills each unset setting with a default: the
 * executor from s.a(), a handler on the main looper, a logger, the package name as app identifier
 * and a default callback. It then maps the kits, builds an IdManager from the application context,
 * and passes everything to a new f.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class i {
    private final Context context;
    private o[] kits;
    private io.fabric.sdk.android.services.concurrency.s executor;
    private Handler handler;
    private r logger;
    private boolean debuggable;
    private String appIdentifier;
    private String installerPackageName;
    private l<f> initializationCallback;

    /**
     * Constructor
     * 
     * @param context
     */
    public i(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        this.context = context;
    }

    public final i a(o... kits) {
        if (this.kits != null) {
            // A second call throws even when the first call set the same kits.
            throw new IllegalStateException("Kits already set.");
        }

        this.kits = kits;

        return this;
    }

    public final f a() {
        if (executor == null) {
            executor = io.fabric.sdk.android.services.concurrency.s.a();
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (logger == null) {
            // debuggable is never set in this class, so the INFO-level logger is always chosen.
            if (debuggable) {
                logger = new e();
            } else {
                logger = new e((byte) 0);
            }
        }

        if (appIdentifier == null) {
            appIdentifier = context.getPackageName();
        }

        if (initializationCallback == null) {
        	initializationCallback = l.d;
        }
        
        Map kitMap;
        // With no kits set, an empty map is used and IdManager receives no kits.
        if (kits == null) {
        	kitMap = new HashMap<>();
        } else {
        	kitMap = f.getKitMap(Arrays.asList(kits));
        }
        
        Context appContext = context.getApplicationContext();
		
        // installerPackageName is not assigned anywhere in this class, so it is null here.
        IdManager idManager = new IdManager(appContext, appIdentifier, installerPackageName, kitMap.values());
        
        // The context as given, not the application context, goes to extractActivity.
        return new f(appContext, kitMap, executor, handler, logger, debuggable, initializationCallback, idManager, f.extractActivity(context));
    }
}
