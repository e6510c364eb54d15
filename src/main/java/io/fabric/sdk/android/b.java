/*
 * Pairs the application with a set of the lifecycle callbacks registered on it, so they can be
 * unregistered later.
 */
package io.fabric.sdk.android;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

final class b {
    final Set<Application.ActivityLifecycleCallbacks> registered = new HashSet<Application.ActivityLifecycleCallbacks>();
    final Application application;

    b(Application application) {
        this.application = application;
    }

}
