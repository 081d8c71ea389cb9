/*
 * Opens visits from Home in MainActivity and drives ViewVisitActivity through its cases. The tests
 * start a visit, are refused a second start while one is running, cancel a visit with no records
 * and complete one with a customer added. Each test reads the visit's status back from the DAO.
 * Visits that only the server holds are opened from the current visits list and must offer neither
 * the complete nor the add-customer button.
 */
package cc.evvonix.dcapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AddCustomerTest.addMeena;
import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a visit from Home and starting, completing or cancelling it (default role). */
public class StartVisitTest extends AppTestBase {

    @Test
    public void startsVisitFromHome() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        ViewVisitActivity visit = startedVisit(main, "Ani", ViewVisitActivity.class);

        // Starting the visit sets status 1 and lets customers be added.
        assertEquals(Integer.valueOf(1), dao().getVisitScheduledById(1).getStatus());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.addCustomer).getVisibility());
    }

    @Test
    public void secondVisitWaitsForTheStartedOne() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        scheduleVisit(main, "Neh");
        // The first visit is started, so the second one is opened while a visit is in progress.
        startVisit(fromHome(main, 0, ViewVisitActivity.class));
        final ViewVisitActivity second = fromHome(main, 1, ViewVisitActivity.class);
        click(startButton(second));

        AlertDialog failed = dialogTitled("Failed to start visit.");
        assertEquals("Please complete earlier visit.", shadowOf(failed).getMessage().toString());
        // The range from the epoch to the largest Date covers every visit, and only one is found.
        assertEquals(1, dao().checkForScheduleVisit(new Date(0), new Date(Long.MAX_VALUE)).size());
        // Acknowledging the refusal closes the second visit's screen, and whileTimePasses advances
        // time until the screen is finishing.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        whileTimePasses("the second visit to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.isFinishing();
            }
        });
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for the third of today's visits in the list
    public void visitsOnlyTheServerHoldsOfferNoStatusChange() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        ViewVisitActivity started = fromCurrentVisits(main, ViewVisitActivity.class, "Mother and baby clinic");
        waitForText(started, "Kavita Rane");
        // A visit already started on the server, with a customer listed, still hides both buttons.
        assertEquals(View.GONE, started.findViewById(R.id.completedBtn).getVisibility());
        assertEquals(View.GONE, started.findViewById(R.id.addCustomer).getVisibility());

        ViewVisitActivity scheduled = fromCurrentVisits(main, ViewVisitActivity.class, "Dr. Neha Patil");
        // The server's scheduled visit has no records and says so.
        waitForText(scheduled, "Nothing added to this visit yet.");
        assertEquals(View.GONE, scheduled.findViewById(R.id.completedBtn).getVisibility());
    }

    @Test
    public void cancelsStartedVisitWithNoRecords() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        ViewVisitActivity visit = startedVisit(main, "Ani", ViewVisitActivity.class);
        click(visit.findViewById(R.id.completedBtn));
        // With no records, the button cancels the visit once the dialog is confirmed.
        dialogTitled("Cancel Visit").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastAfterTime("Visit cancel");

        // The cancelled visit is stored with status 4 and its screen closes.
        assertEquals(Integer.valueOf(4), dao().getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }

    @Test
    public void completesVisitWithRecords() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        ViewVisitActivity visit = startedVisit(main, "Ani", ViewVisitActivity.class);
        // addMeena, shared from AddCustomerTest, adds a parent through this visit's screen.
        addMeena(visit, backend);
        final View list = visit.findViewById(R.id.viewVisitRecyclerView);
        // The test waits for the parent to appear, so the visit has a record before it is
        // completed.
        whileTimePasses("the parent on the visit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("Meena Joshi");
            }
        });
        click(visit.findViewById(R.id.completedBtn));
        toastAfterTime("Visit completed");

        // With a record present, the same button completes the visit, and it is stored with status
        // 3.
        assertEquals(Integer.valueOf(3), dao().getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }
}
