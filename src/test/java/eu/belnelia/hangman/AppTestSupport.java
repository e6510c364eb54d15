package eu.belnelia.hangman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

/**
 * Lets background tasks (AsyncTask, the Fabric executor) finish and runs what they posted.
 */
public final class AppTestSupport {
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
