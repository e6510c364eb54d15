// Stand-in for Fabric's task: a() tells whether it has finished.
package io.fabric.sdk.android.services.concurrency;

public interface u {
    boolean a();
}
