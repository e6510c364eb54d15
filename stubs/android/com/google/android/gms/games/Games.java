// Stand-in for Google Play Games: its API names, sign-out and the saved-game store.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static final Api API = new Api("games");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Snapshots Snapshots = new Snapshots();

    /**
     * Only disconnects the client and returns nothing, while Play Games' signOut returns a
     * PendingResult.
     */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }
}
