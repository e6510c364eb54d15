// Stand-in for Fabric's executor: a small pool of worker threads.
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class s extends ThreadPoolExecutor {
    private s(int threads) {
        // Plain FIFO queue; Fabric orders tasks by priority and dependencies.
        super(threads, threads, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public static s a() {
        return new s(Runtime.getRuntime().availableProcessors() + 1);
    }
}
