// Stand-in for Fabric's id manager: keeps the app's identifiers and kits.
package io.fabric.sdk.android.services.common;

import android.content.Context;

import java.util.Collection;

public final class IdManager {
    final String appIdentifier;
    final String installerPackageName;
    final Collection<?> kits;

    public IdManager(Context context, String appIdentifier, String installerPackageName, Collection<?> kits) {
        this.appIdentifier = appIdentifier;
        this.installerPackageName = installerPackageName;
        this.kits = kits;
    }
}
