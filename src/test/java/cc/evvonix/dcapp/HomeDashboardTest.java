/*
 * Checks Home after a pediatric login whose masters are downloaded in setUp: the visit cards, the
 * summary and the sync button. Visits are written straight into the offline table through dao(),
 * and Home is reopened to show them. The expected summary is computed from what the fake backend
 * holds for the user, so it follows the seed. runStartedServices runs the services the app has
 * started and returns how many ran; the background upload and download happen only through it.
 */
package cc.evvonix.dcapp;

import android.app.Notification;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.utils.CommonUtils;
import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeDashboardTest extends AppTestBase {

    private MainActivity main;
    /**
     * DAO from downloadMasters, used to see the doctors deleted and downloaded again by sync.
     */
    private MastersDao masters;

    @Before
    public void setUp() throws Exception {
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        masters = downloadMasters(main);
    }

    @Test
    public void dashboardShowsOpenVisitsSummaryPendingUploadsAndLastSync() throws Exception {
        // The last-sync time is stored only after a periodic upload runs, so it is polled before
        // the text under the summary can be checked.
        waitUntil("the periodic upload to run", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                return !CommonUtils.getLastAutoSyncFromSharedPreferences(main).isEmpty();
            }
        });
        DataSyncDao visits = dao();
        // Five visits: open yesterday, started today, completed today, open three days ago and
        // cancelled today. The asserts below show where each lands.
        visits.scheduleVisit(visit("Dr. Open Yesterday", -1, CommonUtils.VISIT_OPEN));
        visits.scheduleVisit(visit("Dr. Started Today", 0, CommonUtils.VISIT_STARTED));
        visits.scheduleVisit(visit("Dr. Completed Today", 0, CommonUtils.VISIT_COMPLETED));
        visits.scheduleVisit(visit("Dr. Open Three Days Ago", -3, CommonUtils.VISIT_OPEN));
        visits.scheduleVisit(visit("Dr. Cancelled Today", 0, CommonUtils.CANCEL_VISIT));
        // Home reads visits when it opens, so rows written after that need a reopen.
        reopenHome(main);
        waitUntil("the two open visits", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header counts the two cards in the manage list: the open one from yesterday
                // and the started one.
                return "You have 2 visits today".equals(text(main, R.id.yourVisit));
            }
        });
        waitForSummary(main);

        assertEquals("Hi Asha Kulkarni", text(main, R.id.welcomeTxt));
        // cardTexts drops the time, leaving each day label followed by its doctor.
        assertEquals(Arrays.asList("Yesterday", "Dr. Open Yesterday", "Today", "Dr. Started Today"),
                cardTexts(main, R.id.manageVisitRecyclerView));
        assertEquals(View.VISIBLE, main.findViewById(R.id.syncVistCardView).getVisibility());
        // Completed visits and the older open one go to the sync list; the cancelled visit appears
        // in neither list.
        assertEquals(Arrays.asList("Today", "Dr. Completed Today", "Yesterday", "Dr. Open Three Days Ago"),
                cardTexts(main, R.id.visitsSyncRecylerview));
        // Summary cards must match the counts computed from the backend's data.
        assertEquals(expectedSummary(), texts(main.findViewById(R.id.summaryRecyclerView)));
        assertEquals("Last synced on " + CommonUtils.getLastAutoSyncFromSharedPreferences(main),
                text(main, R.id.lastSyncTime));
    }

    @Test
    public void syncButtonDownloadsTheMastersAgain() throws Exception {
        // Sync deletes the doctors before the new download, so the list is empty until
        // downloadMasters runs.
        click(main.findViewById(R.id.btnSync));
        waitForToast("Synchronizing...");
        assertTrue("the doctors are deleted first", masters.getAllDoctors().isEmpty());
        downloadMasters(main);
        assertEquals(Arrays.asList("D101", "D102", "D103"), doctorIds(masters));
    }

    @Test
    public void failedDownloadsRetryRunsSyncDataOnceAndDownloads() throws Exception {
        // With the token expired, the background download fails and posts a notification.
        backend.expireToken(PEDIA_USER);
        click(main.findViewById(R.id.btnSync));
        waitForToast("Synchronizing...");
        final Notification[] failed = new Notification[1];
        waitUntil("the download failed notification", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                runStartedServices();
                // Every notification is scanned each poll, and the one with the failure text is
                // kept for its retry action.
                for (Notification n : notifications()) {
                    if ("Synchronization failed !!".equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                        failed[0] = n;
                    }
                }
                return failed[0] != null;
            }
        });
        // Home's own request gets the app a fresh token, so that the retried download succeeds.
        reopenHome(main);
        waitForSummary(main);
        // Zero means nothing retried on its own before the action is used.
        assertEquals(0, runStartedServices());

        assertEquals("retry", failed[0].actions[0].title.toString());
        // Sending the action's pending intent and idling the main looper must start exactly one
        // service.
        failed[0].actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals("services started by one retry", 1, runStartedServices());
        downloadMasters(main);
        assertEquals(Arrays.asList("D101", "D102", "D103"), doctorIds(masters));
    }

    /** The day and name of each visit card in the list (the time is left out). */
    private static List<String> cardTexts(MainActivity main, int id) {
        // removeAll drops every occurrence, and each visit from visit() has the same 10:00 AM
        // time.
        List<String> out = texts(main.findViewById(id));
        out.removeAll(Arrays.asList("10:00 AM"));
        return out;
    }

    /** A visit stored offline, at 10:00 that many days from today. */
    private static VisitDtoOffline visit(String doctorName, int days, int status) {
        // Only the day is offset; the time is set to 10:00 to match the visitTime text.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        date.set(Calendar.HOUR_OF_DAY, 10);
        date.set(Calendar.MINUTE, 0);
        VisitDtoOffline v = new VisitDtoOffline();
        v.setDoctorName(doctorName);
        v.setVisitDate(date.getTime());
        v.setVisitTime("10:00 AM");
        v.setStatus(status);
        return v;
    }

    /**
     * The summary cards as the server holds the user's visits: this month's visits that are not
     * cancelled, the distinct mobiles of the customers recorded on them, and their children.
     */
    private List<String> expectedSummary() {
        // visitDate is parsed with the pattern the server sends. Only visits in today's month and
        // year whose status is not CANCEL_VISIT count. Their ids are kept and their totalConsumer
        // values summed.
        LocalDate today = LocalDate.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("E dd MMM yyyy", Locale.US);
        Set<String> visitIds = new HashSet<String>();
        int total = 0;
        for (JsonObject v : backend.visits("AP10021")) {
            LocalDate date = LocalDate.parse(v.get("visitDate").getAsString(), format);
            if (date.getMonth() == today.getMonth() && date.getYear() == today.getYear()
                    && v.get("status").getAsInt() != CommonUtils.CANCEL_VISIT) {
                visitIds.add(v.get("visitId").getAsString());
                total += v.get("totalConsumer").getAsInt();
            }
        }
        Set<String> mobiles = new HashSet<String>();
        // A customer counts once per mobile if any of its leads is on a counted visit, so two
        // leads of one mobile add 1.
        for (JsonObject c : backend.customers("AP10021")) {
            for (JsonElement l : c.getAsJsonArray("consumerLeads")) {
                if (visitIds.contains(l.getAsJsonObject().get("visitId").getAsString())) {
                    mobiles.add(c.get("mobileNo").getAsString());
                }
            }
        }
        // Texts carry trailing spaces, as the summary cards show them.
        return Arrays.asList(visitIds.size() + " Visits ", mobiles.size() + " Unique ", total + " Total ");
    }
}
