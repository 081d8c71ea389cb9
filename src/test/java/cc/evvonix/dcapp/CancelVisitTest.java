/*
 * Each test starts logged in with one visit scheduled through ScheduleVisitActivity for the doctor
 * picked by typing "Ani", at 15:45. The tests then use that visit's card on Home. Confirming the
 * cancel dialog moves the visit from status 2 to 4 and removes the card. Refusing the dialog, or
 * locking the card with a consumer, leaves it at 2. Each outcome is checked through the dao and
 * the Home views.
 */
package cc.evvonix.dcapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling a scheduled visit from its card on Home. */
public class CancelVisitTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        ScheduleVisitActivity schedule = openSchedule(main);
        pickSuggestion(schedule, R.id.doctorTxt, "Ani");
        // Shown on the card as "03:45 PM", which the second test asserts.
        pickTime(schedule, 15, 45);
        submitSchedule(schedule);
    }

    @Test
    public void cancelsAVisitFromItsHomeCard() throws Exception {
        AlertDialog dialog = tapCancel();
        assertEquals("Cancel Visit?", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("Schedule Cancelled!");
        // The database is fresh for each test, so the only scheduled visit has id 1.
        assertEquals(Integer.valueOf(4), dao().getVisitScheduledById(1).getStatus());
        waitUntil("the card gone from Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold together: the count reads 0 and the doctor's name is
                // gone from the view tree.
                return texts(main.getWindow().getDecorView()).contains("You have 0 visits today")
                        && !texts(main.getWindow().getDecorView()).contains("Dr. Anil Joshi");
            }
        });
    }

    @Test
    public void noKeepsTheVisitAndAVisitWithConsumersCannotBeChanged() throws Exception {
        click(tapCancel().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Integer.valueOf(2), dao().getVisitScheduledById(1).getStatus());
        assertTrue(texts(homeCard(main, "Dr. Anil Joshi")).contains("03:45 PM"));

        // a consumer added on the visit (as AddCustomer counts it) locks its card
        dao().incrementTotalConsumerCountByVisitId(1);
        waitUntil("the card dimmed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Alpha 0.4 on colorChng is the sign that the card is locked.
                return homeCard(main, "Dr. Anil Joshi").findViewById(R.id.colorChng).getAlpha() == .4f;
            }
        });
        // The latest dialog is captured before tapping. assertSame then proves neither tap opened
        // a dialog, and the null started activity proves edit opened no screen.
        Dialog before = ShadowDialog.getLatestDialog();
        View card = homeCard(main, "Dr. Anil Joshi");
        click(card.findViewById(R.id.cancelButton));
        click(card.findViewById(R.id.editButton));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Integer.valueOf(2), dao().getVisitScheduledById(1).getStatus());
    }

    /**
     * Taps cancel on the card and returns the confirmation dialog, failing unless it is showing.
     */
    private AlertDialog tapCancel() throws Exception {
        click(homeCard(main, "Dr. Anil Joshi").findViewById(R.id.cancelButton));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
