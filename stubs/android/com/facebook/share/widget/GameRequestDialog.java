// Stand-in for the Facebook SDK's game request (invite) dialog: records what it was asked to send
// and reports it sent.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.GameRequestContent;

public final class GameRequestDialog {
    private static GameRequestContent lastSent;

    /**
     * Records and logs; the SDK would show a dialog.
     */
    public static void show(Activity activity, GameRequestContent content) {
        lastSent = content;
        Log.i("GameRequestDialog", "sent: " + content.getTitle());
    }

    /** For tests: the content of the last request sent. */
    public static GameRequestContent getLastSent() {
        return lastSent;
    }
}
