package cc.evvonix.dcapp;

import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import cc.evvonix.dcapp.CustomInterface.addCustomerListener;
import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import stub.backend.Backend;

import static org.junit.Assert.assertNotNull;

/**
 * What every test of the app shares: a fresh app state before each test (the stand-in backend
 * back at its seed, one clock) and the app's database closed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The stand-in backend, running in this JVM. */
    protected Backend backend;

    @Before
    public void resetApp() throws Exception {
        // Robolectric's clock starts in 1970: the framework (DateUtils.isToday) reads it, the app's
        // Calendar the real one. One clock, as on a device.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The customer screens of an earlier test stay registered with the app's listener
        // singleton (no test destroys them): drop it so that this test's edits do not reach them.
        ReflectionHelpers.setStaticField(addCustomerListener.class, "mInstance", null);
        backend = Backend.ensureStarted();
        assertNotNull("the stand-in backend must run in this JVM", backend);
        backend.reset();
    }

    /** Closes the app's database so that the next test opens its own fresh one. */
    @After
    public void closeDatabase() throws Exception {
        Field instance = AndroidDbDatasource.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AndroidDbDatasource db = (AndroidDbDatasource) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
    }
}
