// Stand-in for Fabric's entry point: builds itself through the first commit's builder i, registers
// for activity lifecycle through a, logs through the logger e and initializes each kit o in the
// order of their dependency annotations.
package io.fabric.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.s;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f {
    static volatile f instance;

    private final Context context;
    private final Map<Class<?>, o> kits;
    private final s executor;
    private final r logger;
    private final l<f> callback;
    private final IdManager idManager;
    private Activity activity;

    f(Context context, Map<Class<?>, o> kits, s executor, Handler handler, r logger, boolean debuggable,
            l<f> callback, IdManager idManager, Activity activity) {
        this.context = context;
        this.kits = kits;
        this.executor = executor;
        this.logger = logger;
        this.callback = callback;
        this.idManager = idManager;
        this.activity = activity;
    }

    public static f a(Context context, o... kits) {
        if (instance == null) {
            synchronized (f.class) {
                if (instance == null) {
                    instance = new i(context).a(kits).a();
                    instance.start();
                }
            }
        }
        return instance;
    }

    /** The kit of the given class, or null when it was not given. */
    @SuppressWarnings("unchecked")
    public static <T extends o> T a(Class<T> kitClass) {
        // Before a(Context, ...) has run, instance is null and this throws a NullPointerException,
        // while Fabric's own kit lookup throws an IllegalStateException asking for initialization
        // first.
        return (T) instance.kits.get(kitClass);
    }

    static Map<Class<?>, o> getKitMap(Collection<? extends o> kits) {
        Map<Class<?>, o> map = new HashMap<Class<?>, o>();
        for (o kit : kits) {
            map.put(kit.getClass(), kit);
        }
        return map;
    }

    static Activity extractActivity(Context context) {
        return context instanceof Activity ? (Activity) context : null;
    }

    public final s c() {
        return executor;
    }

    @SuppressWarnings("unchecked")
    private void start() {
        new a(context).a(new d() {
            @Override
            public void a(Activity resumed) {
                activity = resumed;
            }
        });
        List<o> sorted = new ArrayList<o>(kits.values());
        Collections.sort(sorted);
        for (o kit : sorted) {
            logger.c("Fabric", "Initializing " + kit.b() + " [Version: " + kit.a() + "]");
            kit.a(context, this, l.d, idManager);
            kit.k();
        }
        callback.a(this);
    }
}
