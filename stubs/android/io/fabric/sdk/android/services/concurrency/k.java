// Stand-in for Fabric's dependency annotation: the kit classes a kit is initialized after.
package io.fabric.sdk.android.services.concurrency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface k {
    Class<?>[] a();
}
