package cc.evvonix.dcapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.ScheduleVisitTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cancelling a scheduled visit from its card on Home. */
@RunWith(RobolectricTestRunner.class)
public class CancelVisitTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        useRealClock();
        backend();
        main = loginWithDoctors(PEDIA_USER, PEDIA_PASSWORD);
        scheduleToday(main, "Ani", null, 15, 45);
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void cancelsAVisitFromItsHomeCard() throws Exception {
        AlertDialog dialog = tapCancel();
        assertEquals("Cancel Visit?", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("Schedule Cancelled!");
        assertEquals(Integer.valueOf(4), visits(main).getVisitScheduledById(1).getStatus());
        waitUntil("the card gone from Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(main.getWindow().getDecorView()).contains("You have 0 visits today")
                        && !texts(main.getWindow().getDecorView()).contains("Dr. Anil Joshi");
            }
        });
    }

    @Test
    public void noKeepsTheVisitAndAVisitWithConsumersCannotBeChanged() throws Exception {
        click(tapCancel().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(Integer.valueOf(2), visits(main).getVisitScheduledById(1).getStatus());
        assertTrue(texts(homeCard(main, "Dr. Anil Joshi")).contains("03:45 PM"));

        // a consumer added on the visit (as AddCustomer counts it) locks its card
        visits(main).incrementTotalConsumerCountByVisitId(1);
        waitUntil("the card dimmed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return homeCard(main, "Dr. Anil Joshi").findViewById(R.id.colorChng).getAlpha() == .4f;
            }
        });
        Dialog before = ShadowDialog.getLatestDialog();
        View card = homeCard(main, "Dr. Anil Joshi");
        click(card.findViewById(R.id.cancelButton));
        click(card.findViewById(R.id.editButton));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(Integer.valueOf(2), visits(main).getVisitScheduledById(1).getStatus());
    }

    private AlertDialog tapCancel() throws Exception {
        click(homeCard(main, "Dr. Anil Joshi").findViewById(R.id.cancelButton));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
