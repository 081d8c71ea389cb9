/*
 * Drives editing a scheduled visit from its Home card through to the stored row. Each test
 * schedules a visit with the AppDriver helpers and opens its card in EditScheduleActivity. It
 * changes one field, submits, and reads the result back through dao() as visit id 1. That id only
 * fits while the test's own visit is the first row in the visit table. setUp logs in as the
 * pediatric user before every test, and the returned Home screen is reused to schedule, open and
 * re-check cards.
 */
package cc.evvonix.dcapp;

import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.VisitDtoOffline;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing a scheduled visit from its card on Home. */
public class EditVisitTest extends AppTestBase {

    /**
     * Home screen returned by login; openSchedule, openEdit and homeCard all start from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = login(PEDIA_USER, PEDIA_PASSWORD);
    }

    @Test
    public void changesTheTimeOfYesterdaysVisitFromItsHomeCardKeepingItsDay() throws Exception {
        ScheduleVisitActivity schedule = openSchedule(main);
        pickSuggestion(schedule, R.id.doctorTxt, "Ani");
        pickTime(schedule, 15, 45);
        submitSchedule(schedule);
        // a day passes: the visit is yesterday's, which Home still lists
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The stored date is moved back a day instead of waiting one. The row is read, changed and
        // written with update, so every other field keeps its scheduled value.
        VisitDtoOffline scheduled = dao().getVisitScheduledById(1);
        scheduled.setVisitDate(yesterday.getTime());
        dao().update(scheduled);
        EditScheduleActivity edit = openEdit(main, "Dr. Anil Joshi");
        // The form fills asynchronously, so the asserts below wait until the stored 15:45 shows up
        // in 12-hour form as 03:45 PM.
        waitForField(edit, R.id.visitTime, "03:45 PM");
        assertEquals("Dr. Anil Joshi", text(edit, R.id.doctorTxt));
        // The date field uses the two-digit day-month-year pattern, so yesterday must survive the
        // load unchanged.
        assertEquals(new SimpleDateFormat("dd-MM-yy", Locale.US).format(yesterday.getTime()),
                text(edit, R.id.visitDate));
        // A doctor visit opens with the lead source chosen when it was scheduled, here Dietician.
        assertEquals("Dietician", ((Spinner) edit.findViewById(R.id.leadSourceSpinner)).getSelectedItem().toString());

        // Picking 17:10 is saved as 05:10 PM.
        pickTime(edit, 17, 10);
        click(edit.findViewById(R.id.btnSubmit));
        waitForToast("Visit updated successfully.");
        // The screen closes itself only after a successful save.
        assertTrue(edit.isFinishing());
        VisitDtoOffline row = dao().getVisitScheduledById(1);
        assertEquals("05:10 PM", row.getVisitTime());
        // Only the time may change: the doctor id, the day (day(-1) in the DAY pattern) and the
        // product must stay as they were, while status becomes 2.
        assertEquals("D101", row.getDoctorId());
        assertEquals(Integer.valueOf(2), row.getStatus());
        assertEquals(day(-1), DAY.format(row.getVisitDate()));
        assertEquals("IN_KB_PEDIA", row.getProductId());
        // Home reloads its cards asynchronously, so the card is polled until it shows both the new
        // time and the Yesterday label.
        waitUntil("the new time on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<String> card = texts(homeCard(main, "Dr. Anil Joshi"));
                return card.contains("05:10 PM") && card.contains("Yesterday");
            }
        });
    }

    @Test
    public void aDoctorNameTypedButNotPickedIsRefused() throws Exception {
        ScheduleVisitActivity schedule = openSchedule(main);
        pickSuggestion(schedule, R.id.doctorTxt, "Ani");
        submitSchedule(schedule);
        EditScheduleActivity edit = openEdit(main, "Dr. Anil Joshi");
        waitForField(edit, R.id.doctorTxt, "Dr. Anil Joshi");

        // Overwriting the picked name leaves text that no suggestion matches.
        type(edit, R.id.doctorTxt, "Dr. Someone Else");
        click(edit.findViewById(R.id.btnSubmit));
        waitForToast("Please select doctor name");
        // After the refusal the form stays open and the stored doctor name is unchanged.
        assertFalse(edit.isFinishing());
        assertEquals("Dr. Anil Joshi", dao().getVisitScheduledById(1).getDoctorName());
    }

    @Test
    public void renamesAnOtherVisit() throws Exception {
        ScheduleVisitActivity schedule = openSchedule(main);
        chooseOther(schedule);
        type(schedule, R.id.other, "Mall activation");
        pickTime(schedule, 9, 5);
        submitSchedule(schedule);
        EditScheduleActivity edit = openEdit(main, "Mall activation");
        waitForField(edit, R.id.other, "Mall activation");
        assertEquals("Other", ((Spinner) edit.findViewById(R.id.leadSourceSpinner)).getSelectedItem().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.otherLayout).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.doctorSpinnerLayout).getVisibility());

        type(edit, R.id.other, "Mall activation, day two");
        click(edit.findViewById(R.id.btnSubmit));
        waitForToast("Visit updated successfully.");
        VisitDtoOffline row = dao().getVisitScheduledById(1);
        // The row keeps lead source id 4 and doctor id "0", which a visit without a doctor
        // carries; the time picked at 9:05 reads 09:05 AM.
        assertEquals("Mall activation, day two", row.getVisitDesc());
        assertEquals(Integer.valueOf(4), row.getLeadSourceId());
        assertEquals("0", row.getDoctorId());
        assertEquals("09:05 AM", row.getVisitTime());
    }
}
