/*
 * Checks io.fabric.sdk.android classes only by the outcomes of their calls. It covers what i
 * builds and refuses, and how o subclasses sort by their k annotation. It also checks which
 * Android log levels e passes, and that a d handed to a is called on activity resume only until
 * a() is called.
 */
package io.fabric.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.util.Log;

import io.fabric.sdk.android.services.concurrency.k;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FabricFragmentsTest {

    /**
     * Minimal o<Void>: a() gives "1", b() the simple class name, and d() does no work; the
     * subclasses below differ only in their k annotation.
     */
    static class BaseKit extends o<Void> {
        @Override
        public String a() {
            return "1";
        }

        @Override
        public String b() {
            return getClass().getSimpleName();
        }

        @Override
        protected Void d() {
            return null;
        }
    }

    static class Plain extends BaseKit {
    }

    /**
     * Lists Plain in its k annotation, while AnnotatedAlone's k lists nothing and Plain carries
     * none.
     */
    @k(a = {Plain.class})
    static class Dependent extends BaseKit {
    }

    @k(a = {})
    static class AnnotatedAlone extends BaseKit {
    }

    @Test
    public void builderFillsDefaultsAndRefusesASecondKitList() {
        f fabric = new i(RuntimeEnvironment.getApplication()).a();
        assertTrue(fabric.c() != null);
        i builder = new i(RuntimeEnvironment.getApplication()).a(new Plain());
        try {
            builder.a(new Plain());
            fail("a second kit list was taken");
        } catch (IllegalStateException expected) {
        }
        try {
            new i(null);
            fail("a null context was taken");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void kitsSortAfterTheKitsTheirAnnotationNames() {
        Plain plain = new Plain();
        Dependent dependent = new Dependent();
        AnnotatedAlone alone = new AnnotatedAlone();
        List<o> kits = new ArrayList<o>(Arrays.asList(dependent, alone, plain));
        // The assertions expect plain first and dependent somewhere after it; where alone lands is
        // not checked. Two kits of the same class must compare equal.
        Collections.sort(kits);
        assertSame(plain, kits.get(0));
        assertTrue(kits.indexOf(dependent) > kits.indexOf(plain));
        assertEquals(0, new Plain().compareTo(new Plain()));
        // Expected as ".Fabric/" followed by the name that b() gives, here the simple class name.
        assertEquals(".Fabric/Plain", plain.o());
    }

    @Test
    public void loggerDropsMessagesBelowItsLevel() {
        // Android's Log constants run VERBOSE 2, DEBUG 3, INFO 4, WARN 5: e((byte) 0) must refuse
        // DEBUG and pass INFO and WARN, while e() passes DEBUG but refuses VERBOSE.
        e info = new e((byte) 0);
        assertFalse(info.a(Log.DEBUG));
        assertTrue(info.a(Log.INFO));
        assertTrue(info.a(Log.WARN));
        assertTrue(new e().a(Log.DEBUG));
        assertFalse(new e().a(Log.VERBOSE));
    }

    @Test
    public void lifecycleListenersAreRegisteredAndUnregisteredTogether() {
        final int[] resumed = {0};
        a lifecycle = new a(RuntimeEnvironment.getApplication());
        assertTrue(lifecycle.a(new d() {
            @Override
            public void a(Activity activity) {
                resumed[0]++;
            }
        }));
        // setup() resumes the activity, which the counter records once; after lifecycle.a() a
        // second activity's resume must not be counted.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, resumed[0]);
        lifecycle.a();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, resumed[0]);
        first.pause();
    }
}
