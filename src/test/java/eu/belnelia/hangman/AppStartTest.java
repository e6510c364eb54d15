/*
 * Starts the main activity under Robolectric and waits for its background work. It then checks
 * that the start screen shows with English labels and that the Crashlytics kit is registered and
 * initialised.
 */
package eu.belnelia.hangman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.crashlytics.android.Crashlytics;

import eu.belnelia.hangman.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsMainScreenAndInitialisesCrashlyticsThroughFabric() throws Exception {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        // Without settle, the kit's setup on the Fabric executor may not have finished when
        // isInitialized is checked.
        AppTestSupport.settle();

        assertNotNull(main.findViewById(R.id.imageButton_start));
        assertEquals("All categories", ((Button) main.findViewById(R.id.button_kategorie)).getText().toString());
        Crashlytics kit = io.fabric.sdk.android.f.a(Crashlytics.class);
        assertNotNull(kit);
        assertTrue(kit.isInitialized());
        assertTrue(kit.m().getFilesDir().getPath().endsWith(".Fabric/com.crashlytics.sdk.android:crashlytics"));
    }
}
