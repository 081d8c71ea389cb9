package cc.evvonix.dcapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does, from FlashScreen on, against the stand-in backend: the test JVM
 * reaches it through the hosts file and trust store of surefire's argLine.
 */
public final class AppDriver {

    public static final String PEDIA_USER = "pedia.user";
    public static final String PEDIA_PASSWORD = "Pedia@123";

    private AppDriver() {
    }

    /** The running stand-in backend, put back to its seed. */
    public static Backend backend() throws Exception {
        Backend backend = Backend.ensureStarted();
        assertNotNull("the stand-in backend must run in this JVM", backend);
        backend.reset();
        return backend;
    }

    /** Closes the app's database so that the next test opens its own fresh one. */
    public static void closeDatabase() throws Exception {
        Field instance = AndroidDbDatasource.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        AndroidDbDatasource db = (AndroidDbDatasource) instance.get(null);
        if (db != null) {
            db.close();
            instance.set(null, null);
        }
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds (network and database work run meanwhile). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    public static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Waits for the activity that {@code from} starts, checks its class and opens it. */
    public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(type.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return start(type, started[0]);
    }

    /**
     * Plays the system's part for services: creates and starts every service the app has asked
     * for so far. Returns how many were started.
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++count);
        }
        ShadowLooper.idleMainLooper();
        return count;
    }

    /** Launches the app with nothing stored: FlashScreen opens the login screen. */
    public static LoginActivity openLogin() throws Exception {
        grantPermissions();
        return next(start(FlashScreen.class, null), LoginActivity.class);
    }

    /** Launches the app with nothing stored and logs in on the login screen. */
    public static MainActivity login(String username, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.btnLogin));
        return next(login, MainActivity.class);
    }

    /**
     * Schedules a visit for today through MainActivity's button: waits for the doctors (or NA
     * stores) in Room, picks the first one whose name starts with the letters (three of them), and
     * submits with the lead source the screen offers first.
     */
    public static void scheduleVisit(final MainActivity main, String letters) throws Exception {
        waitUntil("the doctors in Room", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                return !AndroidDbDatasource.getDatabase(main).mastersDao().getAllDoctors().isEmpty();
            }
        });
        click(main.findViewById(R.id.fabScheduleVisit));
        final ScheduleVisitActivity schedule = next(main, ScheduleVisitActivity.class);
        pickSuggestion(schedule, R.id.doctorTxt, letters);
        click(schedule.findViewById(R.id.btnSubmit));
        waitUntil("the visit saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return schedule.isFinishing();
            }
        });
    }

    /** Types the letters into the autocomplete field and picks its first suggestion. */
    public static void pickSuggestion(Activity activity, int id, final String letters) throws Exception {
        final AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(id);
        field.setText(letters);
        waitUntil("the suggestions for " + letters, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter shown = field.getAdapter();
                if (shown == null || shown.getCount() == 0) {
                    return false;
                }
                // filtered: every suggestion holds the letters
                for (int i = 0; i < shown.getCount(); i++) {
                    String text = ((Filterable) shown).getFilter().convertResultToString(shown.getItem(i)).toString();
                    if (!text.toLowerCase().replaceAll("\\s+", "").contains(letters.toLowerCase())) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Robolectric keeps the window's visibility at GONE, where the platform would show the
        // suggestions by itself.
        field.showDropDown();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        field.setListSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        field.performCompletion();
        ShadowLooper.idleMainLooper();
    }

    /** Taps MainActivity's bottom navigation tab with that id (R.id.navigation_home, ...). */
    public static void tab(MainActivity main, int id) {
        click(main.findViewById(R.id.navigation).findViewById(id));
    }

    /** Taps the view a second after the previous tap, as a user does (the app drops quicker taps). */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Every text and hint shown in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add(text.getHint().toString());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
