// Stand-in for Fabric's kit initialization task: runs the kit's d() on the executor and hands the
// result to its callback.
package io.fabric.sdk.android;

import io.fabric.sdk.android.services.concurrency.u;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Executor;

final class n<Result> implements u {
    private final o<Result> kit;
    private volatile boolean finished;

    n(o<Result> kit) {
        this.kit = kit;
    }

    void a(Executor executor, Void... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (kit.e()) {
                        kit.initializationCallback.a(kit.d());
                    }
                } catch (Exception e) {
                    kit.initializationCallback.a(e);
                }
                finished = true;
            }
        });
    }

    @Override
    public boolean a() {
        return finished;
    }

    Collection<u> f() {
        return Collections.emptyList();
    }
}
