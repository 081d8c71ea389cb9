package cc.evvonix.dcapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does, from FlashScreen on, against the stand-in backend: the test JVM
 * reaches it through the hosts file and trust store of surefire's argLine.
 */
public final class AppDriver {

    /** The seeded users (stubs/server/seed.json). */
    public static final String PEDIA_USER = "pedia.user";
    public static final String PEDIA_PASSWORD = "Pedia@123";
    public static final String NA_USER = "na.user";
    public static final String NA_PASSWORD = "Na@12345";
    public static final String ENSURE_USER = "ensure.user";
    public static final String ENSURE_PASSWORD = "Ensure@123";
    public static final String NEPRO_USER = "nepro.user";
    public static final String NEPRO_PASSWORD = "Nepro@123";

    /** A 4x4 PNG, as a gallery file holds it (Base64). */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOw6d0DRwzEcQBwchhR83Z+zAAAAABJRU5ErkJggg==";

    /** A date as yyyy-MM-dd, to compare visit dates by day. */
    public static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private AppDriver() {
    }

    // ---- The app's database and services ----

    public static AndroidDbDatasource db() {
        return AndroidDbDatasource.getDatabase(RuntimeEnvironment.getApplication());
    }

    public static DataSyncDao dao() {
        return db().dataSyncDao();
    }

    /**
     * Plays the system's part for services: creates and starts every service the app has asked
     * for so far, without running the main looper (so no answer has reached the app yet). Returns
     * them.
     */
    @SuppressWarnings("unchecked")
    public static List<Service> startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Service> started = new ArrayList<Service>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Service service = Robolectric.buildService(type, intent).create().get();
            service.onStartCommand(intent, 0, started.size() + 1);
            started.add(service);
        }
        return started;
    }

    /** As startServices, then runs the main looper. Returns how many were started. */
    public static int runStartedServices() throws Exception {
        int count = startServices().size();
        ShadowLooper.idleMainLooper();
        return count;
    }

    /** Plays the system's part for the services MainActivity starts until the masters are in Room. */
    public static MastersDao downloadMasters(Activity activity) throws Exception {
        final MastersDao masters = AndroidDbDatasource.getDatabase(activity).mastersDao();
        waitUntil("the masters in Room", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                return !masters.getAllDoctors().isEmpty() && !masters.getAllDoctorTypes().isEmpty();
            }
        });
        return masters;
    }

    public static List<String> doctorIds(MastersDao masters) {
        List<String> ids = new ArrayList<String>();
        for (Doctor d : masters.getAllDoctors()) {
            ids.add(d.getDoctorId());
        }
        Collections.sort(ids);
        return ids;
    }

    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The one object the server holds with that key. */
    public static JsonObject held(List<JsonObject> rows, String key, String value) {
        JsonObject found = null;
        for (JsonObject row : rows) {
            if (row.has(key) && value.equals(row.get(key).getAsString())) {
                assertNull("two with " + key + " " + value, found);
                found = row;
            }
        }
        assertNotNull("the server holds no " + key + " " + value, found);
        return found;
    }

    // ---- Waiting ----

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

    /** As waitUntil, letting 100 ms pass on the clock between checks. */
    public static void whileTimePasses(String what, final Callable<Boolean> condition) throws Exception {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }

    public static void waitForToast(final String text) throws Exception {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits for the toast while the clock runs (progress rings animate meanwhile). */
    public static void toastAfterTime(final String text) throws Exception {
        whileTimePasses("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the activity's screen shows the text; returns every text it shows. */
    public static List<String> waitForText(final Activity activity, final String text) throws Exception {
        whileTimePasses(text + " on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits for the app's (platform) alert dialog with this title to show. */
    public static AlertDialog dialogTitled(final String title) throws Exception {
        final AlertDialog[] found = new AlertDialog[1];
        whileTimePasses("the dialog " + title, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getTitle() != null
                            && title.equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                        found[0] = (AlertDialog) d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    // ---- Screens ----

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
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

    /** As next, letting time pass until the activity starts. */
    public static <T extends Activity> T nextAfterTime(final Activity from, Class<T> type) throws Exception {
        whileTimePasses(type.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, type);
    }

    /**
     * Shows the activity's window as a device does (under Robolectric on SDK 35 its window stays
     * GONE, so no progress ring animates), and makes each animation frame wait for the clock: a
     * button's ring spins until its work is done.
     */
    public static void showWindow(Activity activity) {
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    // ---- Login and Home ----

    /** Launches the app with nothing stored: FlashScreen opens the login screen. */
    public static LoginActivity openLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return next(start(FlashScreen.class, null), LoginActivity.class);
    }

    /** Types the username and password on the login screen and taps Login. */
    public static void submitLogin(LoginActivity login, String username, String password) {
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.btnLogin));
    }

    /** Launches the app with nothing stored and logs in on the login screen. */
    public static MainActivity login(String username, String password) throws Exception {
        LoginActivity login = openLogin();
        submitLogin(login, username, password);
        return next(login, MainActivity.class);
    }

    /** Launches the app again once logged in: FlashScreen opens MainActivity. */
    public static MainActivity relaunch() throws Exception {
        return next(start(FlashScreen.class, null), MainActivity.class);
    }

    /** Taps MainActivity's bottom navigation tab with that id (R.id.navigation_home, ...). */
    public static void tab(MainActivity main, int id) {
        click(main.findViewById(R.id.navigation).findViewById(id));
    }

    /** Leaves Home for the Search tab and comes back: Home is built anew. */
    public static void reopenHome(MainActivity main) {
        click(main.findViewById(R.id.navigation_search));
        click(main.findViewById(R.id.navigation_home));
    }

    /** Waits until Home's three summary cards show the server's counts. */
    public static RecyclerView waitForSummary(final MainActivity main) throws Exception {
        waitUntil("the summary cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView summary = (RecyclerView) main.findViewById(R.id.summaryRecyclerView);
                return summary != null && summary.isShown() && summary.getAdapter() != null
                        && summary.getAdapter().getItemCount() == 3 && summary.getChildCount() == 3;
            }
        });
        return (RecyclerView) main.findViewById(R.id.summaryRecyclerView);
    }

    /** The card on Home's strip of today's visits that shows the name. */
    public static View homeCard(MainActivity main, final String name) throws Exception {
        final RecyclerView strip = (RecyclerView) main.findViewById(R.id.manageVisitRecyclerView);
        final View[] card = new View[1];
        waitUntil("the card of " + name + " on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < strip.getChildCount(); i++) {
                    if (texts(strip.getChildAt(i)).contains(name)) {
                        card[0] = strip.getChildAt(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return card[0];
    }

    // ---- Scheduling, opening and starting visits ----

    /** Opens ScheduleVisitActivity from MainActivity's button once the doctors (or NA stores) are in Room. */
    public static ScheduleVisitActivity openSchedule(MainActivity main) throws Exception {
        downloadMasters(main);
        click(main.findViewById(R.id.fabScheduleVisit));
        return next(main, ScheduleVisitActivity.class);
    }

    /** Taps the schedule (or edit) form's Submit and waits for the form to close. */
    public static void submitSchedule(final Activity form) throws Exception {
        click(form.findViewById(R.id.btnSubmit));
        waitUntil("the visit saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
    }

    /**
     * Schedules a visit for today, at the time the form offers, with the one doctor (or NA store)
     * the letters leave and the lead source the form offers first.
     */
    public static void scheduleVisit(MainActivity main, String letters) throws Exception {
        ScheduleVisitActivity schedule = openSchedule(main);
        pickSuggestion(schedule, R.id.doctorTxt, letters);
        submitSchedule(schedule);
    }

    /** Taps the edit button on the visit's card on Home and opens EditScheduleActivity. */
    public static EditScheduleActivity openEdit(MainActivity main, String name) throws Exception {
        click(homeCard(main, name).findViewById(R.id.editButton));
        return next(main, EditScheduleActivity.class);
    }

    /** Waits until the edit form, filled from the stored visit, shows the text in that field. */
    public static void waitForField(final EditScheduleActivity edit, final int id, final String text) throws Exception {
        waitUntil("the form filled with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(edit, id));
            }
        });
    }

    /** Picks "Other" in the lead source spinner of the schedule or edit form. */
    public static void chooseOther(Activity form) {
        ((Spinner) form.findViewById(R.id.leadSourceSpinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, form.findViewById(R.id.otherLayout).getVisibility());
    }

    public static void pickTime(Activity form, int hour, int minute) {
        click(form.findViewById(R.id.visitTime));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The day that many days from today, as yyyy-MM-dd. */
    public static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return DAY.format(c.getTime());
    }

    /** Taps the visit's card at that position on Home's strip of today's visits and opens its screen. */
    public static <T extends Activity> T fromHome(MainActivity main, final int position, Class<T> type) throws Exception {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.manageVisitRecyclerView);
        whileTimePasses("the visit card on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return next(main, type);
    }

    /** Opens, from Home's "See all", the visit of today that the server holds, by its row's label. */
    public static <T extends Activity> T fromCurrentVisits(MainActivity main, Class<T> type, final String label)
            throws Exception {
        click(main.findViewById(R.id.seeAll));
        ManageVisitActivity manage = next(main, ManageVisitActivity.class);
        final RecyclerView current = (RecyclerView) manage.findViewById(R.id.currentManageRecyclerView);
        final View[] row = new View[1];
        whileTimePasses("the visit " + label, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < current.getChildCount(); i++) {
                    if (texts(current.getChildAt(i)).contains(label)) {
                        row[0] = current.getChildAt(i);
                    }
                }
                return row[0] != null;
            }
        });
        click(row[0]);
        return nextAfterTime(manage, type);
    }

    /** Waits until the visit screen shows its start (or complete) button, and returns it. */
    public static View startButton(Activity visit) throws Exception {
        final View button = visit.findViewById(R.id.completedBtn);
        whileTimePasses("the visit's button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getVisibility() == View.VISIBLE;
            }
        });
        return button;
    }

    /** Taps the visit's start button and waits for the start. */
    public static <T extends Activity> T startVisit(T visit) throws Exception {
        View button = startButton(visit);
        showWindow(visit);
        click(button);
        toastAfterTime("Scheduled visit started.");
        return visit;
    }

    /** Schedules a visit with the doctor the letters leave, opens it from Home and starts it. */
    public static <T extends Activity> T startedVisit(MainActivity main, String letters, Class<T> type) throws Exception {
        scheduleVisit(main, letters);
        return startVisit(fromHome(main, 0, type));
    }

    /** Taps the visit's toolbar Search item, types the text and presses the keyboard's search key. */
    public static void searchFromToolbar(Activity visit, String text) throws Exception {
        final Toolbar toolbar = (Toolbar) visit.findViewById(R.id.toolbar);
        waitUntil("the search button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toolbar.findViewById(R.id.action_search) != null;
            }
        });
        click(toolbar.findViewById(R.id.action_search));
        View bar = visit.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText field = editText(bar);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The first EditText in the view tree. */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- Forms ----

    /** Taps the view a second after the previous tap, as a user does (the app drops quicker taps). */
    public static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The error the field shows, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    public static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the spinner's item shown as text. */
    public static void select(Activity activity, int id, String text) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Taps the date field and sets the date in the picker (month from 0). */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types the letters into the autocomplete field (doctor, store or brand) and taps the one
     * suggestion they leave, once the list is filtered down to it.
     */
    public static void pickSuggestion(Activity activity, int id, final String letters) throws Exception {
        final AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(id);
        field.requestFocus();
        field.setText(letters);
        waitUntil("one suggestion for " + letters, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter suggestions = field.getAdapter();
                return suggestions != null && suggestions.getCount() == 1 && ((Filterable) suggestions).getFilter()
                        .convertResultToString(suggestions.getItem(0)).toString().contains(letters);
            }
        });
        // Robolectric keeps the app's windows hidden, where the list would drop down by itself:
        // open it as the platform does, in a window that is laid out, and tap its row
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            field.showDropDown();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button that sends an OTP to the mobile, enters the one the stand-in's SMS log holds and verifies it. */
    public static void verifyOtp(Activity form, int sendButton, Backend backend, String mobile) throws Exception {
        click(form.findViewById(sendButton));
        toastAfterTime("OTP sent.");
        type(form, R.id.addOtp, backend.lastOtp(mobile));
        click(form.findViewById(R.id.btnVerifyOtp));
        toastAfterTime("OTP verified successful.");
    }

    /** Taps the form's Submit, waits for the toast and checks that the form closes. */
    public static void submit(Activity form, String toast) throws Exception {
        click(form.findViewById(R.id.btnSubmit));
        toastAfterTime(toast);
        assertTrue(form.isFinishing());
    }

    /** Taps the button, chooses "Upload From Gallery" and returns the PNG from the gallery. */
    public static void pickImage(final Activity activity, int button) throws Exception {
        click(activity.findViewById(button));
        dialogTitled("Upload Image").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Started-for-result intents are kept for the whole app: skip those of earlier screens.
        final Intent[] chooser = new Intent[1];
        whileTimePasses("the gallery chooser", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                chooser[0] = next == null ? null : next.intent;
                return chooser[0] != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction());
            }
        });
        Intent pick = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(image, new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        shadowOf(activity).receiveResult(chooser[0], Activity.RESULT_OK, new Intent().setData(image));
        ShadowLooper.idleMainLooper();
    }

    // ---- Lists and texts ----

    /** Waits until the list with that id holds at least n rows and shows the first. */
    public static RecyclerView rows(Activity activity, int id, final int n) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        whileTimePasses(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() >= n
                        && list.getChildCount() > 0;
            }
        });
        return list;
    }

    /** The texts of every row of the list, scrolling each into view. */
    public static List<String> rowTexts(final RecyclerView list) throws Exception {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            whileTimePasses("row " + position, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.findViewHolderForAdapterPosition(position) != null;
                }
            });
            out.addAll(texts(list.findViewHolderForAdapterPosition(position).itemView));
        }
        return out;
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
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
