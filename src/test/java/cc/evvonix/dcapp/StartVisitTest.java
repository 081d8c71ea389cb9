package cc.evvonix.dcapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.sql.DataSyncDao;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a visit from Home and starting, completing or cancelling it (default role). */
@RunWith(RobolectricTestRunner.class)
public class StartVisitTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void startsVisitFromHome() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        ViewVisitActivity visit = startFromHome(main, 0);

        assertEquals(Integer.valueOf(1), dao(main).getVisitScheduledById(1).getStatus());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.addCustomer).getVisibility());
    }

    @Test
    public void secondVisitWaitsForTheStartedOne() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        scheduleVisit(main, "Neh");
        startFromHome(main, 0);
        final ViewVisitActivity second = openFromHome(main, 1);
        click(second.findViewById(R.id.completedBtn));

        AlertDialog failed = dialogTitled("Failed to start visit.");
        assertEquals("Please complete earlier visit.", message(failed));
        assertEquals(1, dao(main).checkForScheduleVisit(new Date(0), new Date(Long.MAX_VALUE)).size());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        whileTimePasses("the second visit to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return second.isFinishing();
            }
        });
    }

    @Test
    public void cancelsStartedVisitWithNoRecords() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        final ViewVisitActivity visit = startFromHome(main, 0);
        click(visit.findViewById(R.id.completedBtn));
        dialogTitled("Cancel Visit").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastAfterTime("Visit cancel");

        assertEquals(Integer.valueOf(4), dao(main).getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }

    @Test
    public void completesVisitWithRecords() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        final ViewVisitActivity visit = startFromHome(main, 0);
        AddCustomerTest.addMeena(visit, backend);
        final View list = visit.findViewById(R.id.viewVisitRecyclerView);
        whileTimePasses("the parent on the visit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(list).contains("Meena Joshi");
            }
        });
        click(visit.findViewById(R.id.completedBtn));
        toastAfterTime("Visit completed");

        assertEquals(Integer.valueOf(3), dao(main).getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }

    static DataSyncDao dao(MainActivity main) {
        return AndroidDbDatasource.getDatabase(main).dataSyncDao();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Waits for the app's (platform) alert dialog with this title to show. */
    static AlertDialog dialogTitled(final String title) throws Exception {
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

    /** Taps the visit's card in Home's strip of today's visits; waits for its start button. */
    static ViewVisitActivity openFromHome(MainActivity main, final int position) throws Exception {
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.manageVisitRecyclerView);
        waitUntil("the visit card on Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        click(list.findViewHolderForAdapterPosition(position).itemView);
        ViewVisitActivity visit = next(main, ViewVisitActivity.class);
        final View button = visit.findViewById(R.id.completedBtn);
        whileTimePasses("the visit's button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getVisibility() == View.VISIBLE;
            }
        });
        return visit;
    }

    /** Opens, from Home's "See all", today's visit that only the server holds, by its row's label. */
    static ViewVisitActivity openServerVisit(MainActivity main, final String label) throws Exception {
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
        return nextAfterTime(manage, ViewVisitActivity.class);
    }

    /** Opens the visit from Home and taps its start button. */
    static ViewVisitActivity startFromHome(MainActivity main, int position) throws Exception {
        ViewVisitActivity visit = openFromHome(main, position);
        showWindow(visit);
        click(visit.findViewById(R.id.completedBtn));
        toastAfterTime("Scheduled visit started.");
        return visit;
    }

    /**
     * Shows the activity's window as a device does (under Robolectric on SDK 35 its window stays
     * GONE, so no progress ring animates), and makes each animation frame wait for the clock: the
     * start button's ring spins until the visit is started.
     */
    static void showWindow(Activity activity) {
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    /** Waits for the toast while the clock runs (the start button's ring animates meanwhile). */
    static void toastAfterTime(final String text) throws Exception {
        whileTimePasses("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** As AppDriver.next, letting time pass until the activity starts. */
    static <T extends Activity> T nextAfterTime(final Activity from, Class<T> type) throws Exception {
        whileTimePasses(type.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return next(from, type);
    }

    /** As AppDriver.waitUntil, letting 100 ms pass on the clock between checks. */
    static void whileTimePasses(String what, final Callable<Boolean> condition) throws Exception {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return condition.call();
            }
        });
    }
}
