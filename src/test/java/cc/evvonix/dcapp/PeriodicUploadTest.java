/*
 * Runs the background upload end to end. Each test logs in and builds local visit records through
 * the OfflineWork helpers. It then lets one MyJobService run finish through
 * untilStopped(nextRun()), and reads what the backend holds, what the local DAOs still hold and
 * which notifications were posted. The four upload tests check that the records reach the server
 * tied to one server visit id, that the visit's local rows are gone and that one notification
 * names the doctor and the counts. The refused-run tests first let refusedRun make the server
 * reject the records, check that the rows are flagged as failed, then let a normal run send them.
 */
package cc.evvonix.dcapp;

import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.SyncUtils.MyJobService;
import cc.evvonix.dcapp.utils.CommonUtils;
import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.OfflineWork.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The periodic upload: MainActivity schedules MyJobService on the job dispatcher, and each run sends
 * the completed visits and their records, then shows a notification per synced visit.
 */
public class PeriodicUploadTest extends AppTestBase {

    @Test
    public void jobIsScheduledOnceAndRunsEachPeriodWithANetwork() throws Exception {
        login(PEDIA_USER, PEDIA_PASSWORD);
        settle();

        // After MainActivity is relaunched, no job has run yet, and 49 minutes of main-looper time
        // are still too few for one to start.
        relaunch();
        assertEquals(0, jobRuns(startServices()));
        ShadowLooper.idleMainLooper(49, TimeUnit.MINUTES);
        assertEquals(0, jobRuns(startServices()));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network while the clock passes the 51-minute mark, a due run does not
        // start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(0, jobRuns(startServices()));
        // Restoring the same NetworkInfo and idling 30 seconds lets the pending run start, and it
        // counts as exactly one MyJobService even though the activity was launched twice.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, jobRuns(startServices()));
    }

    @Test
    public void uploadsVisitWithParentAndTwoChildren() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        settle();
        // Truncated to whole seconds because the shown sync time has second precision; for example
        // 12345678 ms becomes 12345000, so a sync within that same second does not parse as
        // earlier than the start.
        long before = System.currentTimeMillis() / 1000 * 1000;
        int visit = completedVisit("D101", "Dr. Anil Joshi");
        String customerId = customerWithChildren(visit, "9812345670", "Aarav", "Diya");

        // Starts the next job run and waits until the service has stopped, so every check below
        // sees a finished upload.
        untilStopped(nextRun());

        // held finds the customer by its local customerId among the records the backend stores for
        // partner AP10021, and its children come back as consumerLeads.
        JsonObject customer = held(backend.customers("AP10021"), "customerId", customerId);
        List<String> visitIds = new ArrayList<String>();
        for (JsonElement child : customer.getAsJsonArray("consumerLeads")) {
            visitIds.add(child.getAsJsonObject().get("visitId").getAsString());
        }
        String visitId = visitIds.get(0);
        // Both children must carry the same server visit id, the one the upload obtained for the
        // local visit.
        assertEquals(Collections.nCopies(2, visitId), visitIds);
        assertEquals("D101", held(backend.visits("AP10021"), "visitId", visitId).get("doctorId").getAsString());
        // After the sync, the local visit, customer and child rows are all removed.
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertNull(db().dataSyncDao().getCustomerByCustomerId(customerId));
        assertTrue(db().dataSyncDao().getConsumerByCustomerId(customerId).isEmpty());
        // There is one notification per synced visit, and its text joins the doctor's name with
        // the counts of what was sent.
        assertEquals(Collections.singletonList("Visit for Dr. Anil Joshi synced. | "
                + message("1 customer(s) with 2 child(ren)")), notificationTexts());

        // Switching away and back rebuilds Home, so it reads the last sync time again.
        tab(main, R.id.navigation_summary);
        tab(main, R.id.navigation_home);
        String shown = ((TextView) main.findViewById(R.id.lastSyncTime)).getText().toString();
        // The label is "Last synced on " followed by this US-locale pattern, and the parsed time
        // must lie between the truncated start and now.
        long synced = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.US)
                .parse(shown.substring("Last synced on ".length())).getTime();
        assertTrue(shown, synced >= before && synced <= System.currentTimeMillis());
    }

    @Test
    public void uploadsNaVisitWithItsImages() throws Exception {
        login(NA_USER, NA_PASSWORD);
        settle();
        int visit = completedVisit("D103", "Dr. Sameer Kale");
        naImage(visit, "400G");
        naImage(visit, "1KG");
        // The backend may already hold images for this partner, so only the ones added after this
        // count are checked.
        int heldBefore = backend.naImages("AP10022").size();

        untilStopped(nextRun());

        List<JsonObject> held = backend.naImages("AP10022");
        List<JsonObject> images = held.subList(heldBefore, held.size());
        assertEquals(2, images.size());
        // The two images are compared as sets because they may arrive in either order.
        assertEquals(new HashSet<String>(Arrays.asList("400G", "1KG")), new HashSet<String>(Arrays.asList(
                images.get(0).get("skuId").getAsString(), images.get(1).get("skuId").getAsString())));
        // Both images must point to the same server visit.
        assertEquals(images.get(0).get("visitId"), images.get(1).get("visitId"));
        // The held image is compared with IMAGE after all its whitespace is removed.
        assertEquals(IMAGE.replaceAll("\\s", ""), images.get(1).get("image").getAsString());
        assertTrue(db().dataSyncDao().getNaCustomerByVisitOfflineId(visit).isEmpty());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(Collections.singletonList("Visit for Dr. Sameer Kale synced. | " + message("2 image(s)")),
                notificationTexts());
    }

    @Test
    public void uploadsEnsureVisitWithItsLeads() throws Exception {
        login(ENSURE_USER, ENSURE_PASSWORD);
        settle();
        int visit = completedVisit("D202", "Dr. Arjun Nair");
        String first = ensureLead(visit, "Mohan Das", "9898011111");
        String second = ensureLead(visit, "Leela Das", "9898022222");

        untilStopped(nextRun());

        // Each lead is found by its own ensureLeadId, and both must point to the one server visit
        // made for D202.
        String visitId = held(backend.ensureLeads("AP20031"), "ensureLeadId", first).get("visitId").getAsString();
        assertEquals(visitId, held(backend.ensureLeads("AP20031"), "ensureLeadId", second).get("visitId").getAsString());
        assertEquals("D202", held(backend.visits("AP20031"), "visitId", visitId).get("doctorId").getAsString());
        assertTrue(db().ensureSyncDao().getEnsureCustByVisitOfflineId(visit).isEmpty());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(Collections.singletonList("Visit for Dr. Arjun Nair synced. | " + message("2 patient(s)")),
                notificationTexts());
    }

    @Test
    public void uploadsNeproVisitWithItsLeadsAndConsentImage() throws Exception {
        login(NEPRO_USER, NEPRO_PASSWORD);
        settle();
        int visit = completedVisit("D201", "Dr. Kavya Rao");
        consentImage(visit);
        String first = neproLead(visit, "Gopal Iyer", "9797011111");
        String second = neproLead(visit, "Meena Iyer", "9797022222");

        untilStopped(nextRun());

        String visitId = held(backend.neproLeads("AP20032"), "neproLeadId", first).get("visitId").getAsString();
        assertEquals(visitId, held(backend.neproLeads("AP20032"), "neproLeadId", second).get("visitId").getAsString());
        // The consent image is held per server visit id, so the leads' visit id finds it.
        assertEquals(IMAGE.replaceAll("\\s", ""), backend.consentImages("AP20032").get(visitId));
        assertTrue(db().neproSyncDao().getNeproCustByVisitOfflineId(visit).isEmpty());
        // The local rows for both the leads and the consent image are removed.
        assertTrue(db().neproSyncDao().getNeproConsentImageByVisitOfflineId(visit).isEmpty());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(Collections.singletonList("Visit for Dr. Kavya Rao synced. | "
                + message("2 patient(s), 1 image(s)")), notificationTexts());
    }

    @Test
    public void refusedCustomerIsMarkedFailedAndSentOnTheNextRun() throws Exception {
        login(PEDIA_USER, PEDIA_PASSWORD);
        settle();
        int visit = completedVisit("D102", "Dr. Neha Patil");
        String customerId = customerWithChildren(visit, "9812345671", "Kabir");

        // This run posts the visit but has its records refused.
        refusedRun("AP10021");
        // The refused customer stays in the database flagged as failed, and the visit keeps the
        // server visitId it received.
        assertEquals(Boolean.TRUE, db().dataSyncDao().getCustomerByCustomerId(customerId).getSyncFailed());
        assertNotNull(db().dataSyncDao().getVisitScheduledById(visit).getVisitId());

        untilStopped(nextRun());
        // One child, not two, shows that the retry sent the customer's child only once.
        assertEquals(1, held(backend.customers("AP10021"), "customerId", customerId).getAsJsonArray("consumerLeads").size());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(1, notificationTexts().size());
    }

    @Test
    public void refusedNaImageIsMarkedFailedAndSentOnTheNextRun() throws Exception {
        login(NA_USER, NA_PASSWORD);
        settle();
        int visit = completedVisit("D103", "Dr. Sameer Kale");
        naImage(visit, "400G");
        int heldBefore = backend.naImages("AP10022").size();

        refusedRun("AP10022");
        // The refused NA image is found through the list of failed NA details.
        assertEquals(1, db().dataSyncDao().getFailedNaDetails().size());

        untilStopped(nextRun());
        // The backend holds exactly one image more than before the refused run.
        assertEquals(heldBefore + 1, backend.naImages("AP10022").size());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(1, notificationTexts().size());
    }

    @Test
    public void refusedEnsureLeadIsMarkedFailedAndSentOnTheNextRun() throws Exception {
        login(ENSURE_USER, ENSURE_PASSWORD);
        settle();
        int visit = completedVisit("D203", "Dr. Lakshmi Menon");
        String lead = ensureLead(visit, "Mohan Das", "9898011111");

        refusedRun("AP20031");
        // The refused Ensure lead stays in the database flagged as failed.
        assertEquals(Boolean.TRUE, db().ensureSyncDao().getEnsureLeadById(lead).getSyncFailed());

        untilStopped(nextRun());
        // Finding the lead among what the backend holds is the check that it arrived on the retry.
        held(backend.ensureLeads("AP20031"), "ensureLeadId", lead);
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(1, notificationTexts().size());
    }

    @Test
    public void refusedNeproLeadAndConsentImageAreMarkedFailedAndSentOnTheNextRun() throws Exception {
        login(NEPRO_USER, NEPRO_PASSWORD);
        settle();
        int visit = completedVisit("D203", "Dr. Lakshmi Menon");
        consentImage(visit);
        String lead = neproLead(visit, "Gopal Iyer", "9797011111");

        refusedRun("AP20032");
        assertEquals(Boolean.TRUE, db().neproSyncDao().getNeproLeadById(lead).getSyncFailed());
        // The consent image is flagged through its own failed list, separately from the lead.
        assertEquals(1, db().neproSyncDao().getFailedNeproConsentDetails().size());

        untilStopped(nextRun());
        String visitId = held(backend.neproLeads("AP20032"), "neproLeadId", lead).get("visitId").getAsString();
        assertNotNull(backend.consentImages("AP20032").get(visitId));
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        assertEquals(1, notificationTexts().size());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheUploadGoesOn() throws Exception {
        login(PEDIA_USER, PEDIA_PASSWORD);
        settle();
        int visit = completedVisit("D103", "Dr. Sameer Kale");
        String customerId = customerWithChildren(visit, "9812345672", "Ishaan", "Myra");
        // The token the app holds is made invalid on the server before the run starts.
        backend.expireToken(PEDIA_USER);

        untilStopped(nextRun());

        assertEquals(2, held(backend.customers("AP10021"), "customerId", customerId).getAsJsonArray("consumerLeads").size());
        assertNull(db().dataSyncDao().getVisitScheduledById(visit));
        // The refresh during the run must also have saved the new token in shared preferences,
        // where it equals the backend's current one.
        assertEquals(backend.token(PEDIA_USER), CommonUtils.getTokenFromSharedPreferences(RuntimeEnvironment.getApplication()));
        assertEquals(1, notificationTexts().size());
    }

    /**
     * A run in which the server takes the visit and then refuses its records; the server takes
     * this app again afterwards.
     */
    private void refusedRun(String partnerId) throws Exception {
        // The visit count before the run lets refuseAfterVisitPosted tell when this run's visit
        // has reached the server.
        int visitsBefore = backend.visits(partnerId).size();
        Service run = nextRun();
        // This is called after the run starts, so the refusal hits the records the run sends after
        // its visit.
        refuseAfterVisitPosted(backend, partnerId, visitsBefore);
        untilStopped(run);
        // A refused run posts no notification.
        assertEquals(Collections.<String>emptyList(), notificationTexts());
        // Giving the backend the app's own token back makes it accept the app again, so the next
        // run can succeed; OldAppTest shows that any other token is answered as an old app.
        backend.setAppToken(CommonUtils.appToken);
    }

    private static int jobRuns(List<Service> started) {
        int runs = 0;
        for (Service s : started) {
            // Only MyJobService instances count, and any other service started in the same period
            // is ignored.
            runs += s instanceof MyJobService ? 1 : 0;
        }
        return runs;
    }
}
