/*
 * Tests a Nepro partner's visit screens end to end. startedVisit schedules a visit with Dr. Arjun
 * Nair, opens it from Home and starts it by picking a consent image, and it always becomes offline
 * id 1 in Room. openLeadForm waits for the master lists to load. fillLead fills every field of the
 * lead form, and addLead also verifies the OTP and submits. The tests then check the stored
 * NeproLeadOffline rows, the read-only lead screen, refusal of a lead with no doctor type,
 * cancellation of an empty visit, and a server-only visit that cannot be started.
 */
package cc.evvonix.dcapp;

import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A Nepro partner's visit: start it with the doctor's consent form, add leads, view one, cancel. */
public class NeproVisitTest extends AppTestBase {

    @Test
    public void startsVisitWithConsentForm() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        ViewVisitNeproActivity visit = startedVisit(main);

        // The toast text, including its trailing space, must match exactly.
        assertTrue(ShadowToast.showedToast("Doctor consent form image captured "));
        // Status 1 is what a started visit holds, as against 4 once it is cancelled.
        assertEquals(Integer.valueOf(1), dao().getVisitScheduledById(1).getStatus());
        List<NeproConsentImage> images = db().neproSyncDao().getNeproConsentImageByVisitOfflineId(1);
        assertEquals(1, images.size());
        // The stored image must decode to a non-empty byte array, not just be a non-empty string.
        assertTrue(Base64.decode(images.get(0).getImage(), Base64.DEFAULT).length > 0);
        assertEquals(View.VISIBLE, visit.findViewById(R.id.addCustomer).getVisibility());
    }

    @Test
    public void addsTwoLeadsListedOnVisit() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        ViewVisitNeproActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400201");
        addLead(visit, "Lata Rao", "9123400202");

        List<NeproLeadOffline> rows = db().neproSyncDao().getNeproCustByVisitOfflineId(1);
        assertEquals(2, rows.size());
        // The order of the rows is not fixed, so the lead is picked by name.
        NeproLeadOffline lead = "Ravi Kumar".equals(rows.get(0).getPatientName()) ? rows.get(0) : rows.get(1);
        assertEquals("1958-07-07", lead.getDob());
        assertEquals("9123400201", lead.getMobileNo());
        // The ids stored for English, Nephrologist and Renal Nutrition Drink are "1", "3" and
        // "13".
        assertEquals("1", lead.getLanaguageId());
        assertEquals("3", lead.getDoctorTypeId());
        assertEquals("13", lead.getBrandId());
        assertEquals(Float.valueOf(165f), lead.getHeight());
        assertEquals(Float.valueOf(62f), lead.getWeight());
        assertEquals(Integer.valueOf(1), lead.getVegNonveg());
        // The booleans follow fillLead's clicks: on dialysis, no diabetes history, and
        // hypertension.
        assertTrue(lead.getDialysis());
        assertEquals("2", lead.getDialysisWeek());
        assertFalse(lead.getDiabetesHistory());
        assertTrue(lead.getHypertension());
        assertEquals(4.5f, lead.getCreatinineValue(), 0.001f);
        assertEquals(3.2f, lead.getSerumAlbuminValue(), 0.001f);
        // The dcfdBtn choice is stored as office use 2.
        assertEquals(Integer.valueOf(2), lead.getOfficeUse());

        List<String> listed = rowTexts(rows(visit, R.id.viewVisitRecyclerView, 2));
        // The listed texts are passed as the message so a failure shows what the rows did contain.
        assertTrue(listed.toString(), listed.contains("Ravi Kumar") && listed.contains("Lata Rao"));
    }

    @Test
    public void leadWithNoDoctorTypeIsRefused() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        NeproLeadActivity form = openLeadForm(startedVisit(main));
        fillLead(form, "Ravi Kumar", "9123400201");
        // fillLead chose Nephrologist, so selecting "-" afterwards clears it just before the
        // submit.
        select(form, R.id.doctorTypeSpinner, "-");
        click(form.findViewById(R.id.btnSubmit));

        assertEquals("Please select Doctor Type", ShadowToast.getTextOfLatestToast());
        // A refused lead writes no row.
        assertTrue(db().neproSyncDao().getNeproCustByVisitOfflineId(1).isEmpty());
    }

    @Test
    public void opensLeadWithHypertensionAsEntered() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        ViewVisitNeproActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400201");
        click(rows(visit, R.id.viewVisitRecyclerView, 1).getChildAt(0));
        ViewNeproLeadActivity lead = next(visit, ViewNeproLeadActivity.class);

        List<String> shown = texts(lead.getWindow().getDecorView());
        // Height and weight are shown as floats ("165.0", "62.0"), and dialysis per week as "2".
        for (String field : new String[]{"Ravi Kumar", "1958-07-07", "9123400201", "English", "165.0", "62.0",
                "2", "Renal Nutrition Drink", "Nephrologist", "4.5", "3.2"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        assertEquals(R.id.yesBtnHypertensionHistory, checked(lead, R.id.radioGroupHypertensionHistory));
        assertEquals(R.id.noBtnDiabetesHistory, checked(lead, R.id.radioGroupDiabetesHistory));
        assertEquals(R.id.vegBtn, checked(lead, R.id.radioGroupVeg));
        assertEquals(R.id.dialysisBtn, checked(lead, R.id.radioGroupDialysis));
        // Each radio group must show the button that fillLead clicked.
        assertEquals(R.id.dcfdBtn, checked(lead, R.id.radioGroupOfc));
    }

    @Test
    public void cancelsStartedVisitWithNoLeads() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        ViewVisitNeproActivity visit = startedVisit(main);
        // With no leads added, this button offers to cancel the visit, and confirming it sets
        // status 4 and closes the screen.
        click(visit.findViewById(R.id.completedBtn));
        dialogTitled("Cancel Visit").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toastAfterTime("Visit cancel");

        assertEquals(Integer.valueOf(4), dao().getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }

    @Test
    public void scheduledVisitOnlyTheServerHoldsCannotBeStarted() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        ViewVisitNeproActivity visit = fromCurrentVisits(main, ViewVisitNeproActivity.class, "Dr. Kavya Rao");
        waitForText(visit, "Nothing added to this visit yet.");
        // A visit that only the server holds has no button, so it cannot be started here.
        assertEquals(View.GONE, visit.findViewById(R.id.completedBtn).getVisibility());
    }

    /** Schedules a visit with Dr. Arjun Nair, opens it from Home and starts it with a consent form. */
    private static ViewVisitNeproActivity startedVisit(MainActivity main) throws Exception {
        scheduleVisit(main, "Arj");
        // Index 0: the visit just scheduled is the first on Home.
        ViewVisitNeproActivity visit = fromHome(main, 0, ViewVisitNeproActivity.class);
        startButton(visit);
        showWindow(visit);
        // The consent image is picked through completedBtn, and that completes the start.
        pickImage(visit, R.id.completedBtn);
        toastAfterTime("Scheduled visit started.");
        return visit;
    }

    private static NeproLeadActivity openLeadForm(ViewVisitNeproActivity visit) throws Exception {
        click(visit.findViewById(R.id.addCustomer));
        final NeproLeadActivity form = next(visit, NeproLeadActivity.class);
        // Waits until the doctor type spinner has more than one entry, since the selects in
        // fillLead need the loaded lists.
        whileTimePasses("the master lists", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Spinner types = (Spinner) form.findViewById(R.id.doctorTypeSpinner);
                // An adapter holding a single entry is not counted as loaded.
                return types.getAdapter() != null && types.getAdapter().getCount() > 1;
            }
        });
        return form;
    }

    /** Adds a lead verified by OTP and waits for the form to close. */
    private void addLead(ViewVisitNeproActivity visit, String name, String mobile) throws Exception {
        // Clears earlier toasts so that the submit check sees only this lead's toast.
        ShadowToast.reset();
        NeproLeadActivity form = openLeadForm(visit);
        fillLead(form, name, mobile);
        // the form has one OTP button: it sends the OTP, then verifies it
        verifyOtp(form, R.id.btnVerifyOtp, backend, mobile);
        submit(form, "Customer added successfully.");
    }

    /** Fills every field of the form (OTP still to give): on dialysis, hypertension but no diabetes. */
    private static void fillLead(NeproLeadActivity form, String name, String mobile) throws Exception {
        type(form, R.id.patientName, name);
        // The month is zero-based as in a DatePicker, so 6 gives July and the lead's dob is stored
        // as "1958-07-07".
        pickDate(form, R.id.dob, 1958, 6, 7);
        type(form, R.id.addMobileNumber, mobile);
        select(form, R.id.languageSpinner, "English");
        type(form, R.id.height, "165");
        type(form, R.id.weight, "62");
        select(form, R.id.doctorTypeSpinner, "Nephrologist");
        select(form, R.id.suplSpinner, "Renal Nutrition Drink");
        click(form.findViewById(R.id.vegBtn));
        click(form.findViewById(R.id.dialysisBtn));
        select(form, R.id.dialysisSpinner, "2");
        click(form.findViewById(R.id.noBtnDiabetesHistory));
        click(form.findViewById(R.id.yesBtnHypertensionHistory));
        type(form, R.id.serum, "4.5");
        type(form, R.id.serumAlb, "3.2");
        // The only field choice not covered by the checks elsewhere, stored as office use 2.
        click(form.findViewById(R.id.dcfdBtn));
    }

    private static int checked(ViewNeproLeadActivity lead, int groupId) {
        // Returns the id of the checked button, or -1 if none is checked.
        return ((RadioGroup) lead.findViewById(groupId)).getCheckedRadioButtonId();
    }
}
