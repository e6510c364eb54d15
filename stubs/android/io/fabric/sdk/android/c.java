// Stand-in for Fabric's lifecycle wrapper: hands resumed activities to a listener d.
package io.fabric.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class c implements Application.ActivityLifecycleCallbacks {
    final b owner;
    final d listener;

    c(b owner, d listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.a(activity);
    }

    /**
     * Unlike Fabric's wrapper, which forwards every lifecycle event, this stub passes on only
     * resumes.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
