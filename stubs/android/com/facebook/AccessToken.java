// Stand-in for the Facebook SDK's AccessToken (a sign-in service, not rebuilt here): there is no
// current token until a test's own call sets one; each change of it reaches the started trackers.
package com.facebook;

import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String userId, Set<String> permissions) {
        this.userId = userId;
        this.permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        if (old != token) {
            AccessTokenTracker.notifyTrackers(old, token);
        }
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    /**
     * Always false here, unlike the Facebook SDK, which compares the expiry date with now.
     */
    public boolean isExpired() {
        return false;
    }
}
