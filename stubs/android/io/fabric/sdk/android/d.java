// Stand-in for Fabric's activity lifecycle listener, registered through the first commit's a.
package io.fabric.sdk.android;

import android.app.Activity;

public abstract class d {
    public void a(Activity activity) {
    }
}
