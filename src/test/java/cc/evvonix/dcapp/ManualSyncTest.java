/*
 * Tests for the Home screen's Sync now button against the stub backend. Each test logs in, lets
 * the login-time services finish, and writes offline work into Room through OfflineWork. It then
 * taps the button, takes the one ManualSyncDataService that was started, and runs the main looper
 * until the service stops itself. The assertions check what the server now holds, that the synced
 * visit row has left Room, and which notifications remain. The runs covered are a plain run, a run
 * whose later records the server refuses and the retry that sends them, and a run that starts with
 * an expired token.
 */
package cc.evvonix.dcapp;

import android.app.Dialog;
import android.app.Notification;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import cc.evvonix.dcapp.SyncUtils.ManualSyncDataService;
import cc.evvonix.dcapp.utils.CommonUtils;
import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.OfflineWork.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's "Sync now": ManualSyncDataService uploads the offline work as a foreground service. */
public class ManualSyncTest extends AppTestBase {

    @Test
    public void syncNowUploadsInTheForegroundAndStops() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        // Runs the login-time services to their end first, so the visit and customer written below
        // are not part of those runs and later startServices calls return only what the tap
        // started.
        settle();
        int visit = completedVisit("D102", "Dr. Neha Patil");
        // Two children: the server later holds two consumerLeads for this customer, and the
        // message reads "1 customer(s) with 2 child(ren)".
        String customerId = customerWithChildren(visit, "9812345673", "Vihaan", "Anaya");
        View syncNow = main.findViewById(R.id.syncNow);

        click(syncNow);
        assertEquals("Uploading visits...", ShadowToast.getTextOfLatestToast());
        // started fails the test if no ManualSyncDataService was started or if two were.
        ManualSyncDataService sync = started(startServices(), ManualSyncDataService.class);
        Notification foreground = shadowOf(sync).getLastForegroundNotification();
        assertEquals("Uploading your visits", foreground.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(notifications().contains(foreground));

        // The second tap comes while the first run has not stopped yet.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        syncNow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Sync in progress"));
        // The dialog is shown and no service is queued, so a running sync is never started a
        // second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // untilStopped also calls onDestroy, so the foreground and running checks below see the
        // ended service.
        untilStopped(sync);
        assertTrue(shadowOf(sync).isForegroundStopped());
        assertFalse(CommonUtils.isManualServiceRunning(main));
        assertEquals(2, held(backend.customers("AP10021"), "customerId", customerId).getAsJsonArray("consumerLeads").size());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        // A single entry means the foreground notification from the start has been removed and
        // only the server's result remains.
        assertEquals(Collections.singletonList("Visit for Dr. Neha Patil synced. | "
                + message("1 customer(s) with 2 child(ren)")), notificationTexts());
    }

    @Test
    public void refusedNeproLeadIsMarkedFailedAndSentByTheNextSyncNow() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        settle();
        int visit = completedVisit("D202", "Dr. Arjun Nair");
        consentImage(visit);
        String lead = neproLead(visit, "Gopal Iyer", "9797011111");
        // Counted before the tap so refuseAfterVisitPosted can tell when this run has posted its
        // visit.
        int visitsBefore = backend.visits("AP20032").size();

        click(main.findViewById(R.id.syncNow));
        ManualSyncDataService sync = started(startServices(), ManualSyncDataService.class);
        // Polls for up to 15 seconds of real time, then changes the backend's app token, so the
        // lead that follows the visit is refused and flagged as failed.
        refuseAfterVisitPosted(backend, "AP20032", visitsBefore);
        untilStopped(sync);
        assertEquals(Boolean.TRUE, db().neproSyncDao().getNeproLeadById(lead).getSyncFailed());
        // Restoring the app's own token lets the next run be accepted.
        backend.setAppToken(CommonUtils.appToken);

        click(main.findViewById(R.id.syncNow));
        untilStopped(started(startServices(), ManualSyncDataService.class));
        String visitId = held(backend.neproLeads("AP20032"), "neproLeadId", lead).get("visitId").getAsString();
        // Base64.DEFAULT output contains line breaks, so whitespace is stripped before it is
        // compared with what the server holds.
        assertEquals(IMAGE.replaceAll("\\s", ""), backend.consentImages("AP20032").get(visitId));
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(1, notificationTexts().size());
    }

    @Test
    public void expiredTokenIsRefreshedAndSyncNowStillEnds() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        settle();
        int visit = completedVisit("D101", "Dr. Anil Joshi");
        String customerId = customerWithChildren(visit, "9812345674", "Reyansh");
        // The first call of the run meets an expired token, yet the run must still send the
        // customer and stop.
        backend.expireToken(PEDIA_USER);

        click(main.findViewById(R.id.syncNow));
        ManualSyncDataService sync = started(startServices(), ManualSyncDataService.class);
        untilStopped(sync);

        assertTrue(shadowOf(sync).isForegroundStopped());
        held(backend.customers("AP10021"), "customerId", customerId);
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(1, notificationTexts().size());
    }
}
