/*
 * Drives ScheduleVisitActivity, opened from MainActivity. Each test picks a doctor, day and time
 * or types a visit name, submits, and reads the stored VisitDtoOffline back through the DAO. Each
 * scheduling test finds its new visit as row 1. The validation checks use submitShows, which
 * clears earlier toasts so only the toast from that submit counts. pickDay turns an offset in days
 * from today into the year, month and day the date dialog takes.
 */
package cc.evvonix.dcapp;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.VisitDtoOffline;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Scheduling a visit from MainActivity's button, and the form's rules. */
public class ScheduleVisitTest extends AppTestBase {

    @Test
    public void schedulesDieticianVisitForTodayShownOnHome() throws Exception {
        final MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        downloadMasters(main);
        // The request code is masked to its low 16 bits because a start-for-result made from a
        // fragment carries the fragment's index in the upper bits.
        click(main.findViewById(R.id.fabScheduleVisit));
        // opened for a result that goes back to HomeFragment
        assertEquals(MainActivity.SCHEDULE_VISIT_REQUEST_CODE,
                shadowOf(main).peekNextStartedActivityForResult().requestCode & 0xffff);
        ScheduleVisitActivity schedule = next(main, ScheduleVisitActivity.class);
        pickSuggestion(schedule, R.id.doctorTxt, "Ani");
        pickDay(schedule, 0);
        pickTime(schedule, 15, 45);
        click(schedule.findViewById(R.id.btnSubmit));
        waitForToast("Visit scheduled successfully.");
        // The form finishes with RESULT_OK and key "success", and this is the result its caller
        // receives.
        assertEquals(Activity.RESULT_OK, shadowOf(schedule).getResultCode());
        assertEquals("success", shadowOf(schedule).getResultIntent().getStringExtra("key"));

        VisitDtoOffline row = dao().getVisitScheduledById(1);
        // The new visit is stored with status 2 and lead source 1 when a doctor is picked under
        // the default lead source.
        assertEquals(Integer.valueOf(2), row.getStatus());
        assertEquals(Integer.valueOf(1), row.getLeadSourceId());
        assertEquals("D101", row.getDoctorId());
        assertEquals("Dr. Anil Joshi", row.getDoctorName());
        assertEquals("IN_KB_PEDIA", row.getProductId());
        // The date is compared through DAY formatting, so the time-of-day part of the stored Date
        // does not matter.
        assertEquals(day(0), DAY.format(row.getVisitDate()));
        // 15:45 on the time picker is stored in 12-hour form as 03:45 PM.
        assertEquals("03:45 PM", row.getVisitTime());
        waitUntil("the visit on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Home must list today's visit with the visit count, the day label, the doctor and
                // the time.
                return texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                        "You have 1 visits today", "Today", "Dr. Anil Joshi", "03:45 PM"));
            }
        });
    }

    @Test
    public void schedulesOtherVisitByNameOnAFutureDay() throws Exception {
        ScheduleVisitActivity schedule = openSchedule(login(PEDIA_USER, PEDIA_PASSWORD));
        chooseOther(schedule);
        // Choosing Other hides the doctor field and asks for a visit name instead.
        assertEquals(View.GONE, schedule.findViewById(R.id.doctorSpinnerLayout).getVisibility());
        type(schedule, R.id.other, "Mall activation");
        pickDay(schedule, 5);
        pickTime(schedule, 9, 5);
        click(schedule.findViewById(R.id.btnSubmit));
        waitForToast("Visit scheduled successfully.");

        VisitDtoOffline row = dao().getVisitScheduledById(1);
        assertEquals(Integer.valueOf(4), row.getLeadSourceId());
        assertEquals("Other", row.getLeadSourceDesc());
        assertEquals("Mall activation", row.getVisitDesc());
        // With no doctor picked, the stored doctor id is "0".
        assertEquals("0", row.getDoctorId());
        assertEquals(Integer.valueOf(2), row.getStatus());
        assertEquals(day(5), DAY.format(row.getVisitDate()));
        // 9:05 is stored zero-padded as "09:05 AM".
        assertEquals("09:05 AM", row.getVisitTime());
    }

    @Test
    public void submitNeedsAPickedDoctorOrAVisitName() throws Exception {
        ScheduleVisitActivity schedule = openSchedule(login(PEDIA_USER, PEDIA_PASSWORD));
        submitShows(schedule, "Please select doctor name");
        // a picked doctor no longer counts once the name is typed over
        pickSuggestion(schedule, R.id.doctorTxt, "Ani");
        ((EditText) schedule.findViewById(R.id.doctorTxt)).append("x");
        submitShows(schedule, "Please select doctor name");
        chooseOther(schedule);
        // A name made only of blanks counts as no name.
        type(schedule, R.id.other, "   ");
        submitShows(schedule, "Please enter visit name");
        // After the failed submits, the form stays open and nothing is stored.
        assertFalse(schedule.isFinishing());
        assertEquals(Integer.valueOf(0), dao().getCountOfVisitsScheduled());
    }

    @Test
    public void naUserSchedulesByStoreName() throws Exception {
        ScheduleVisitActivity schedule = openSchedule(login(NA_USER, NA_PASSWORD));
        Spinner leadSource = (Spinner) schedule.findViewById(R.id.leadSourceSpinner);
        // An NA user gets a single lead source, NA, and the doctor field is labelled as a store
        // name.
        assertEquals(1, leadSource.getCount());
        assertEquals("NA", leadSource.getSelectedItem().toString());
        assertEquals("Store Name", ((TextInputLayout) schedule.findViewById(R.id.spinnerHint)).getHint().toString());
        submitShows(schedule, "Please select store name");
        pickSuggestion(schedule, R.id.doctorTxt, "Kal");
        click(schedule.findViewById(R.id.btnSubmit));
        waitForToast("Visit scheduled successfully.");
        VisitDtoOffline row = dao().getVisitScheduledById(1);
        // For the NA source, the stored lead source id is 2 and the picked store fills doctorId.
        assertEquals(Integer.valueOf(2), row.getLeadSourceId());
        assertEquals("D103", row.getDoctorId());
    }

    /** Picks the day that many days from today in the date dialog. */
    private static void pickDay(Activity form, int days) {
        // Calendar.add rolls over month and year ends, so 5 days from the 29th of a 30-day month
        // gives the 4th of the next month. MONTH stays zero-based, as Android's date dialog
        // expects.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        pickDate(form, R.id.visitDate, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static void submitShows(Activity form, String toast) {
        // Clearing toasts first means that a submit showing no toast fails the check instead of
        // matching a toast left by an earlier step.
        ShadowToast.reset();
        click(form.findViewById(R.id.btnSubmit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
