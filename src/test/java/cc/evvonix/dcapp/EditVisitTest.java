package cc.evvonix.dcapp;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.VisitDtoOffline;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.ScheduleVisitTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Editing a scheduled visit from its card on Home. */
@RunWith(RobolectricTestRunner.class)
public class EditVisitTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        useRealClock();
        backend();
        main = loginWithDoctors(PEDIA_USER, PEDIA_PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void changesTheTimeOfAVisitFromItsHomeCard() throws Exception {
        scheduleToday(main, "Ani", null, 15, 45);
        EditScheduleActivity edit = openEdit("Dr. Anil Joshi");
        waitForText(edit, R.id.visitTime, "03:45 PM");
        assertEquals("Dr. Anil Joshi", text(edit, R.id.doctorTxt));
        assertEquals(new SimpleDateFormat("dd-MM-yy", Locale.US).format(Calendar.getInstance().getTime()),
                text(edit, R.id.visitDate));
        assertEquals("Dietician", ((Spinner) edit.findViewById(R.id.leadSourceSpinner)).getSelectedItem().toString());

        pickTime(edit, 17, 10);
        click(edit.findViewById(R.id.btnSubmit));
        waitForToast("Visit updated successfully.");
        assertTrue(edit.isFinishing());
        VisitDtoOffline row = visits(main).getVisitScheduledById(1);
        assertEquals("05:10 PM", row.getVisitTime());
        assertEquals("D101", row.getDoctorId());
        assertEquals(Integer.valueOf(2), row.getStatus());
        assertEquals(day(0), new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(row.getVisitDate()));
        waitUntil("the new time on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return texts(homeCard(main, "Dr. Anil Joshi")).contains("05:10 PM");
            }
        });
    }

    @Test
    public void renamesAnOtherVisit() throws Exception {
        scheduleToday(main, null, "Mall activation", 9, 5);
        EditScheduleActivity edit = openEdit("Mall activation");
        waitForText(edit, R.id.other, "Mall activation");
        assertEquals("Other", ((Spinner) edit.findViewById(R.id.leadSourceSpinner)).getSelectedItem().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.otherLayout).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.doctorSpinnerLayout).getVisibility());

        type(edit, R.id.other, "Mall activation, day two");
        click(edit.findViewById(R.id.btnSubmit));
        waitForToast("Visit updated successfully.");
        VisitDtoOffline row = visits(main).getVisitScheduledById(1);
        assertEquals("Mall activation, day two", row.getVisitDesc());
        assertEquals(Integer.valueOf(4), row.getLeadSourceId());
        assertEquals("0", row.getDoctorId());
        assertEquals("09:05 AM", row.getVisitTime());
    }

    private EditScheduleActivity openEdit(String name) throws Exception {
        click(homeCard(main, name).findViewById(R.id.editButton));
        return next(main, EditScheduleActivity.class);
    }

    private static String text(EditScheduleActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    private static void waitForText(final EditScheduleActivity edit, final int id, final String text) throws Exception {
        waitUntil("the form filled with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(edit, id));
            }
        });
    }
}
