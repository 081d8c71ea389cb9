package cc.evvonix.dcapp;

import android.app.Notification;
import android.app.Service;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.SyncUtils.MyJobService;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.NaCustomerOffline;
import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.utils.CommonUtils;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the upload tests: the offline work the app's visit screens leave in Room, written through the
 * same DAO calls those screens make, and the system's part in running the upload services.
 */
final class OfflineWork {

    /** The PNG Base64-encoded as the app stores an image (Base64.DEFAULT). */
    static final String IMAGE = Base64.encodeToString(Base64.decode(PNG, Base64.DEFAULT), Base64.DEFAULT);

    private OfflineWork() {
    }

    /**
     * A visit scheduled for today at 11:45 AM (as ScheduleVisitActivity stores it) and completed on
     * its visit screen. Returns its offline id.
     */
    static int completedVisit(String doctorId, String doctorName) {
        VisitDtoOffline visit = new VisitDtoOffline();
        visit.setProductId(CommonUtils.getProductByRole(RuntimeEnvironment.getApplication()));
        visit.setDoctorId(doctorId);
        visit.setDoctorName(doctorName);
        visit.setStatus(2);
        visit.setTotalConsumer(0);
        visit.setLeadSourceId(1);
        visit.setLeadSourceDesc("Dietician");
        visit.setVisitDate(Calendar.getInstance().getTime());
        visit.setVisitTime("11:45 AM");
        visit.setImageCount(0);
        db().dataSyncDao().scheduleVisit(visit);
        int id = db().dataSyncDao().getCountOfVisitsScheduled();
        db().dataSyncDao().updateStatusOfVisit(CommonUtils.VISIT_COMPLETED, id);
        return id;
    }

    /** A parent with children on the visit, as AddConsumerActivity saves them (OTP verified). Returns the customerId. */
    static String customerWithChildren(int visit, String mobileNo, String... children) {
        CustomerOffline customer = new CustomerOffline();
        customer.setCustomerName("Parent of " + children[0]);
        customer.setGenderId("Female");
        customer.setGenderName("Female");
        customer.setLanaguageId("1");
        customer.setLanaguageDesc("English");
        customer.setEmailId(children[0].toLowerCase() + "@mail.example");
        customer.setMobileNo(mobileNo);
        customer.setConsumerCount(children.length);
        customer.setVisitDtoOfflineId(visit);
        customer.setCustomerId(UUID.randomUUID().toString());
        db().dataSyncDao().incrementTotalConsumerCountByVisitId(visit);
        db().dataSyncDao().addCustomerDetails(customer);
        for (String name : children) {
            ConsumerLead child = new ConsumerLead();
            child.setConsumerId(UUID.randomUUID().toString());
            child.setConsumerName(name);
            child.setDob("2020-04-12");
            child.setGenderId("Male");
            child.setGenderName("Male");
            child.setHeight(104f);
            child.setWeight(16.5f);
            child.setAbbottPartnerId(CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(RuntimeEnvironment.getApplication()));
            child.setBrandId("43");
            child.setBrandDesc("Plain Milk");
            child.setRating(1);
            child.setUsedPediasure(false);
            child.setCustomerId(customer.getCustomerId());
            child.setDnc(false);
            db().dataSyncDao().addConsumerLead(child);
        }
        return customer.getCustomerId();
    }

    /** A store image recorded on an NA visit, as ViewVisitActivity saves it. Returns its id. */
    static String naImage(int visit, String skuId) {
        NaCustomerOffline image = new NaCustomerOffline();
        image.setNaCustomerId(UUID.randomUUID().toString());
        image.setVisitDtoOfflineId(visit);
        image.setSkuId(skuId);
        image.setAnswerId(1);
        image.setBrandId("11");
        image.setProductId(1);
        image.setImage(IMAGE);
        db().dataSyncDao().addNaCustomerOffline(image);
        db().dataSyncDao().incrementNaImageCount(visit);
        return image.getNaCustomerId();
    }

    /** A lead as EnsureLeadActivity saves it (a non-diabetic patient, OTP verified). Returns its id. */
    static String ensureLead(int visit, String patientName, String mobileNo) {
        EnsureLeadOffline lead = new EnsureLeadOffline();
        lead.setEnsureLeadId(UUID.randomUUID().toString());
        lead.setPatientName(patientName);
        lead.setDob("1960-02-20");
        lead.setMobileNo(mobileNo);
        lead.setEmailId("");
        lead.setGenderId("Male");
        lead.setGenderName("Male");
        lead.setHeight(170f);
        lead.setWeight(70f);
        lead.setBmi(24.2);
        lead.setLanaguageId("1");
        lead.setLanguageDesc("English");
        lead.setDiabeticStageId("Non Diabetic");
        lead.setDiabeticStageDesc("Non Diabetic");
        lead.setBloodGlucoseValue(0f);
        lead.setHandgripStrenghtScore("0");
        lead.setDoctorVisitReason("Weakness");
        lead.setPatientType(1);
        lead.setBrandId("12");
        lead.setAbbottPartnerId(CommonUtils.getAbbottPartnerIdIdFromSharedPreferences(RuntimeEnvironment.getApplication()));
        lead.setVisitOfflineId(visit);
        db().dataSyncDao().incrementTotalConsumerCountByVisitId(visit);
        db().ensureSyncDao().addEnsureCustomerDetail(lead);
        return lead.getEnsureLeadId();
    }

    /** The doctor's consent form image given when the Nepro visit was started (ViewVisitNeproActivity). */
    static void consentImage(int visit) {
        NeproConsentImage consent = new NeproConsentImage();
        consent.setImage(IMAGE);
        consent.setVisitDtoOfflineId(visit);
        db().neproSyncDao().insertConsentImageForVisitScheduled(consent);
    }

    /** A lead as NeproLeadActivity saves it (OTP verified). Returns its id. */
    static String neproLead(int visit, String patientName, String mobileNo) {
        NeproLeadOffline lead = new NeproLeadOffline();
        lead.setNeproLeadId(UUID.randomUUID().toString());
        lead.setPatientName(patientName);
        lead.setDob("1955-09-30");
        lead.setHeight(160f);
        lead.setWeight(58f);
        lead.setDoctorTypeId("3");
        lead.setVisitOfflineId(visit);
        lead.setVegNonveg(1);
        lead.setDialysis(true);
        lead.setDialysisWeek("2");
        lead.setDiabetesHistory(false);
        lead.setHypertension(true);
        lead.setCreatinineValue(3.1f);
        lead.setSerumAlbuminValue(3.4f);
        lead.setLanaguageId("1");
        lead.setLanguageDesc("English");
        lead.setBrandId("13");
        lead.setBrandDesc("Renal Nutrition Drink");
        lead.setOfficeUse(1);
        lead.setMobileNo(mobileNo);
        lead.setEmailId("");
        db().dataSyncDao().incrementTotalConsumerCountByVisitId(visit);
        db().neproSyncDao().addNeproCustomerDetail(lead);
        return lead.getNeproLeadId();
    }

    /** The one service of that type among those just started. */
    static <T extends Service> T started(List<Service> services, Class<T> type) {
        T found = null;
        for (Service s : services) {
            if (type.isInstance(s)) {
                if (found != null) {
                    fail("two " + type.getSimpleName() + " started");
                }
                found = type.cast(s);
            }
        }
        if (found == null) {
            fail(type.getSimpleName() + " was not started");
        }
        return found;
    }

    /**
     * Runs to their end the services the app started at login: the master download and the upload
     * job's first run, which sends the day's attendance.
     */
    static void settle() throws Exception {
        waitUntil("the day's attendance in Room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().dataSyncDao().getAttendance() != null;
            }
        });
        List<Service> services = startServices();
        untilStopped(started(services, MyJobService.class));
        untilStopped(started(services, SyncData.class));
    }

    /** Lets one period of the upload job (50 minutes) pass and starts the run it brings. */
    static Service nextRun() throws Exception {
        ShadowLooper.idleMainLooper(50, TimeUnit.MINUTES);
        return started(startServices(), MyJobService.class);
    }

    /**
     * Runs the main looper (the service's answers and follow-up requests) until the service has
     * stopped itself.
     */
    static void untilStopped(final Service service) throws Exception {
        waitUntil(service.getClass().getSimpleName() + " to stop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        });
        // The system destroys a service once it has stopped itself.
        service.onDestroy();
    }

    /**
     * Waits until the server holds one more visit of the partner than before (the run has posted
     * its visit), then has it refuse this app's calls, as it does for an app version it no longer
     * takes, so that the records that follow are refused. The app has not seen the answer yet.
     */
    static void refuseAfterVisitPosted(Backend backend, String partnerId, int visitsBefore) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (backend.visits(partnerId).size() == visitsBefore) {
            if (System.currentTimeMillis() > end) {
                fail("the run posted no visit");
            }
            Thread.sleep(10);
        }
        backend.setAppToken("NEWER_APP_TOKEN");
    }

    /** Title and text of each notification shown. */
    static List<String> notificationTexts() {
        List<String> out = new ArrayList<String>();
        for (Notification n : notifications()) {
            out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    /** The server's message for a visit of today with these records. */
    static String message(String records) {
        return "Visit of " + LocalDate.now().format(DateTimeFormatter.ofPattern("E dd MMM yyyy", Locale.US))
                + ": " + records + " recorded.";
    }
}
