package cc.evvonix.dcapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scheduling a visit from MainActivity's button, and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleVisitTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Before
    public void setUp() throws Exception {
        useRealClock();
        backend();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void schedulesDieticianVisitForTodayShownOnHome() throws Exception {
        final MainActivity main = loginWithDoctors(PEDIA_USER, PEDIA_PASSWORD);
        click(main.findViewById(R.id.fabScheduleVisit));
        // opened for a result that goes back to HomeFragment
        assertEquals(MainActivity.SCHEDULE_VISIT_REQUEST_CODE,
                shadowOf(main).peekNextStartedActivityForResult().requestCode & 0xffff);
        ScheduleVisitActivity schedule = next(main, ScheduleVisitActivity.class);
        pickDoctor(schedule, "Ani");
        pickDate(schedule, 0);
        pickTime(schedule, 15, 45);
        click(schedule.findViewById(R.id.btnSubmit));
        waitForToast("Visit scheduled successfully.");
        assertEquals(Activity.RESULT_OK, shadowOf(schedule).getResultCode());
        assertEquals("success", shadowOf(schedule).getResultIntent().getStringExtra("key"));

        VisitDtoOffline row = visits(main).getVisitScheduledById(1);
        assertEquals(Integer.valueOf(2), row.getStatus());
        assertEquals(Integer.valueOf(1), row.getLeadSourceId());
        assertEquals("D101", row.getDoctorId());
        assertEquals("Dr. Anil Joshi", row.getDoctorName());
        assertEquals("IN_KB_PEDIA", row.getProductId());
        assertEquals(day(0), DAY.format(row.getVisitDate()));
        assertEquals("03:45 PM", row.getVisitTime());
        waitUntil("the visit on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                        "You have 1 visits today", "Today", "Dr. Anil Joshi", "03:45 PM"));
            }
        });
    }

    @Test
    public void schedulesOtherVisitByNameOnAFutureDay() throws Exception {
        MainActivity main = loginWithDoctors(PEDIA_USER, PEDIA_PASSWORD);
        ScheduleVisitActivity schedule = openSchedule(main);
        chooseOther(schedule);
        assertEquals(View.GONE, schedule.findViewById(R.id.doctorSpinnerLayout).getVisibility());
        type(schedule, R.id.other, "Mall activation");
        pickDate(schedule, 5);
        pickTime(schedule, 9, 5);
        click(schedule.findViewById(R.id.btnSubmit));
        waitForToast("Visit scheduled successfully.");

        VisitDtoOffline row = visits(main).getVisitScheduledById(1);
        assertEquals(Integer.valueOf(4), row.getLeadSourceId());
        assertEquals("Other", row.getLeadSourceDesc());
        assertEquals("Mall activation", row.getVisitDesc());
        assertEquals("0", row.getDoctorId());
        assertEquals(Integer.valueOf(2), row.getStatus());
        assertEquals(day(5), DAY.format(row.getVisitDate()));
        assertEquals("09:05 AM", row.getVisitTime());
    }

    @Test
    public void submitNeedsAPickedDoctorOrAVisitName() throws Exception {
        MainActivity main = loginWithDoctors(PEDIA_USER, PEDIA_PASSWORD);
        ScheduleVisitActivity schedule = openSchedule(main);
        submitShows(schedule, "Please select doctor name");
        // a picked doctor no longer counts once the name is typed over
        pickDoctor(schedule, "Ani");
        ((EditText) schedule.findViewById(R.id.doctorTxt)).append("x");
        submitShows(schedule, "Please select doctor name");
        chooseOther(schedule);
        type(schedule, R.id.other, "   ");
        submitShows(schedule, "Please enter visit name");
        assertFalse(schedule.isFinishing());
        assertEquals(Integer.valueOf(0), visits(main).getCountOfVisitsScheduled());
    }

    @Test
    public void naUserSchedulesByStoreName() throws Exception {
        MainActivity main = loginWithDoctors("na.user", "Na@12345");
        ScheduleVisitActivity schedule = openSchedule(main);
        Spinner leadSource = (Spinner) schedule.findViewById(R.id.leadSourceSpinner);
        assertEquals(1, leadSource.getCount());
        assertEquals("NA", leadSource.getSelectedItem().toString());
        assertEquals("Store Name", ((TextInputLayout) schedule.findViewById(R.id.spinnerHint)).getHint().toString());
        submitShows(schedule, "Please select store name");
        pickDoctor(schedule, "Kal");
        click(schedule.findViewById(R.id.btnSubmit));
        waitForToast("Visit scheduled successfully.");
        VisitDtoOffline row = visits(main).getVisitScheduledById(1);
        assertEquals(Integer.valueOf(2), row.getLeadSourceId());
        assertEquals("D103", row.getDoctorId());
    }

    /**
     * Robolectric's clock starts in 1970: the framework (DateUtils.isToday) reads it, the app's
     * Calendar the real one. One clock, as on a device.
     */
    static void useRealClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    static MainActivity loginWithDoctors(String user, String password) throws Exception {
        final MainActivity main = login(user, password);
        waitUntil("the doctors in Room", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                return !AndroidDbDatasource.getDatabase(main).mastersDao().getAllDoctors().isEmpty();
            }
        });
        return main;
    }

    static ScheduleVisitActivity openSchedule(MainActivity main) throws Exception {
        click(main.findViewById(R.id.fabScheduleVisit));
        return next(main, ScheduleVisitActivity.class);
    }

    /** Schedules a visit for today at that time from MainActivity's button, for a doctor or "Other". */
    static void scheduleToday(MainActivity main, String doctorLetters, String otherName, int hour, int minute)
            throws Exception {
        final ScheduleVisitActivity schedule = openSchedule(main);
        if (doctorLetters != null) {
            pickDoctor(schedule, doctorLetters);
        } else {
            chooseOther(schedule);
            type(schedule, R.id.other, otherName);
        }
        pickTime(schedule, hour, minute);
        click(schedule.findViewById(R.id.btnSubmit));
        waitUntil("the visit saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return schedule.isFinishing();
            }
        });
    }

    /** The card on Home's visit strip that shows the name. */
    static View homeCard(MainActivity main, final String name) throws Exception {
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

    static DataSyncDao visits(Activity activity) {
        return AndroidDbDatasource.getDatabase(activity).dataSyncDao();
    }

    /** Picks "Other" in the lead source spinner of the schedule or edit form. */
    static void chooseOther(Activity form) {
        ((Spinner) form.findViewById(R.id.leadSourceSpinner)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, form.findViewById(R.id.otherLayout).getVisibility());
    }

    /** Picks the day that many days from today in the date dialog. */
    static void pickDate(Activity form, int days) {
        click(form.findViewById(R.id.visitDate));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pickTime(Activity form, int hour, int minute) {
        click(form.findViewById(R.id.visitTime));
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Types three letters in the doctor (or store) field and taps the one suggestion they leave.
     */
    static void pickDoctor(Activity form, final String letters) throws Exception {
        final AutoCompleteTextView doctor = (AutoCompleteTextView) form.findViewById(R.id.doctorTxt);
        doctor.requestFocus();
        doctor.setText(letters);
        waitUntil("one suggestion for " + letters, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListAdapter suggestions = doctor.getAdapter();
                return suggestions != null && suggestions.getCount() == 1
                        && ((Doctor) suggestions.getItem(0)).getDoctorName().contains(letters);
            }
        });
        // Robolectric keeps the app's windows hidden, where the list would drop down by itself:
        // open it as the platform does, in a window that is laid out, and tap its row
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            doctor.showDropDown();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0));
        ShadowLooper.idleMainLooper();
    }

    static void submitShows(Activity form, String toast) {
        ShadowToast.reset();
        click(form.findViewById(R.id.btnSubmit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return DAY.format(c.getTime());
    }
}
