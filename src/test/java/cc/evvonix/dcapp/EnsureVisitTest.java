/*
 * Drives an Ensure partner's visit from start to completion. startedVisit schedules and starts a
 * visit, and openLeadForm opens EnsureLeadActivity from the visit's add button. fillLead or
 * fillLeadWithoutBirthDate then fill the form, and verifyOtp or photoInstead supply the proof
 * before submitting. Leads are checked in the stored rows, read by the visit's offline id 1
 * through ensureSyncDao, and in the visit's list. Two tests use visits that only the fake backend
 * holds, reached through fromCurrentVisits.
 */
package cc.evvonix.dcapp;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.EnsureLeadOffline;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An Ensure partner's visit: start it, add leads (OTP or photo), view them, complete it. */
public class EnsureVisitTest extends AppTestBase {

    @Test
    public void startsScheduledVisit() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);

        // Starting a visit stores status 1 and shows the add-customer button.
        assertEquals(Integer.valueOf(1), dao().getVisitScheduledById(1).getStatus());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.addCustomer).getVisibility());
    }

    @Test
    public void addsTwoLeadsWithOtpListedOnVisit() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400101");
        addLead(visit, "Lata Rao", "9123400102");

        // Row order is not assumed; the next line takes whichever row holds the first lead's name.
        List<EnsureLeadOffline> rows = db().ensureSyncDao().getEnsureCustByVisitOfflineId(1);
        assertEquals(2, rows.size());
        EnsureLeadOffline lead = "Ravi Kumar".equals(rows.get(0).getPatientName()) ? rows.get(0) : rows.get(1);
        // pickDate(1960, 4, 20) comes back as 1960-05-20, so the month passed to pickDate is
        // zero-based.
        assertEquals("1960-05-20", lead.getDob());
        assertEquals("9123400101", lead.getMobileNo());
        assertEquals("Male", lead.getGenderName());
        // The language is stored as its id "1", while gender and the diabetic choices are stored
        // as their shown names.
        assertEquals("1", lead.getLanaguageId());
        assertEquals(Float.valueOf(170f), lead.getHeight());
        assertEquals(Float.valueOf(65f), lead.getWeight());
        // BMI is weight over height squared: 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49.
        assertEquals(22.49, lead.getBmi(), 0.01);
        assertEquals("Diabetic", lead.getDiabeticStageId());
        assertEquals("HbA1C", lead.getBloodGlucoseId());
        assertEquals(Float.valueOf(7.2f), lead.getBloodGlucoseValue());
        assertEquals("1-2 years", lead.getDiabeticDurationId());
        assertEquals("Asthma", lead.getHealthConditionId());
        // The OPD button clicked in fillLeadWithoutBirthDate is stored as patient type 1.
        assertEquals(1, lead.getPatientType());
        // A lead verified by OTP carries no image.
        assertNull(lead.getImage());
        // The visit's consumer total counts both leads added.
        assertEquals(Integer.valueOf(2), dao().getVisitScheduledById(1).getTotalConsumer());

        // rows waits until the visit list has two rows before their texts are read.
        List<String> listed = rowTexts(rows(visit, R.id.viewVisitRecyclerView, 2));
        assertTrue(listed.toString(), listed.contains("Ravi Kumar") && listed.contains("Lata Rao"));
    }

    @Test
    public void leadFormNamesWhatIsMissing() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        EnsureLeadActivity form = openLeadForm(startedVisit(main));
        // Submitting an empty form reports the first missing field as an error on the patient-name
        // box.
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please enter Patient name", String.valueOf(((EditText) form.findViewById(R.id.patientName)).getError()));

        fillLead(form, "Ravi Kumar", "9123400101");
        // With every field filled but the glucose type reset to "-", the refusal comes as a toast
        // instead. The form stays open and nothing is stored.
        select(form, R.id.bloodGlucoseValueSpinner, "-");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please select blood glucose value", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(db().ensureSyncDao().getEnsureCustByVisitOfflineId(1).isEmpty());
    }

    @Test
    public void photoInsteadOfOtpSaves() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        EnsureLeadActivity form = openLeadForm(startedVisit(main));
        fillLead(form, "Ravi Kumar", "9123400101");
        photoInstead(form);
        pickImage(form, R.id.selectImage);
        click(form.findViewById(R.id.btnSubmit));
        toastAfterTime("Customer added successfully.");

        EnsureLeadOffline lead = db().ensureSyncDao().getEnsureCustByVisitOfflineId(1).get(0);
        assertEquals("Ravi Kumar", lead.getPatientName());
        // The image is stored as Base64 text that must decode to at least one byte.
        assertTrue(Base64.decode(lead.getImage(), Base64.DEFAULT).length > 0);
    }

    @Test
    public void leadWithoutBirthDateIsSavedWithoutOne() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        EnsureLeadActivity form = openLeadForm(startedVisit(main));
        fillLeadWithoutBirthDate(form, "Ravi Kumar", "9123400101");
        verifyOtp(form, R.id.btnSendOTP, backend, "9123400101");
        submit(form, "Customer added successfully.");

        assertNull(db().ensureSyncDao().getEnsureCustByVisitOfflineId(1).get(0).getDob());
    }

    @Test
    public void opensLeadFromRoom() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400101");
        click(rows(visit, R.id.viewVisitRecyclerView, 1).getChildAt(0));
        ViewEnsureLeadActivity lead = next(visit, ViewEnsureLeadActivity.class);

        List<String> shown = texts(lead.getWindow().getDecorView());
        // Height and weight are shown as floats ("170.0") and BMI with two decimals.
        for (String field : new String[]{"Ravi Kumar", "1960-05-20", "9123400101", "English", "Male", "170.0",
                "65.0", "22.49", "Diabetic", "HbA1C", "7.2", "1-2 years", "Asthma"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        // The patient type is shown as the checked radio button, OPD here.
        assertEquals(R.id.opdBtn, ((RadioGroup) lead.findViewById(R.id.patientTypeRadioGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void opensLeadOfCompletedVisitFromServer() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = fromCurrentVisits(main, ViewVisitEnsureActivity.class, "Dr. Kavya Rao");
        click(rows(visit, R.id.viewVisitRecyclerView, 1).getChildAt(0));
        ViewEnsureLeadActivity lead = next(visit, ViewEnsureLeadActivity.class);

        List<String> shown = waitForText(lead, "Suresh Reddy");
        for (String field : new String[]{"1956-03-14", "9123400011", "suresh.reddy@mail.example", "English", "Male",
                "168.0", "72.0", "25.50", "Diabetic", "1-2 years", "HbA1C", "7.4", "Asthma"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
    }

    @Test
    public void scheduledVisitOnlyTheServerHoldsCannotBeStarted() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = fromCurrentVisits(main, ViewVisitEnsureActivity.class, "Dr. Lakshmi Menon");
        waitForText(visit, "Nothing added to this visit yet.");
        assertEquals(View.GONE, visit.findViewById(R.id.completedBtn).getVisibility());
    }

    @Test
    public void editingTheTimeKeepsTheEnsureProduct() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        scheduleVisit(main, "Kav");
        assertEquals("IN_KB_ENS", dao().getVisitScheduledById(1).getProductId());
        EditScheduleActivity edit = openEdit(main, "Dr. Kavya Rao");
        waitForField(edit, R.id.doctorTxt, "Dr. Kavya Rao");
        pickTime(edit, 11, 30);
        click(edit.findViewById(R.id.btnSubmit));
        waitForToast("Visit updated successfully.");

        assertEquals("11:30 AM", dao().getVisitScheduledById(1).getVisitTime());
        assertEquals("IN_KB_ENS", dao().getVisitScheduledById(1).getProductId());
    }

    @Test
    public void completesVisitWithLeads() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400101");
        // The completion button is clicked only once the lead is listed.
        rows(visit, R.id.viewVisitRecyclerView, 1);
        click(visit.findViewById(R.id.completedBtn));
        toastAfterTime("Visit completed");

        // Completing stores status 3 and closes the visit screen.
        assertEquals(Integer.valueOf(3), dao().getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }

    /** Schedules a visit with Dr. Kavya Rao, opens it from Home and starts it. */
    private static ViewVisitEnsureActivity startedVisit(MainActivity main) throws Exception {
        // "Kav" is the prefix typed into the doctor field to pick the suggestion.
        return AppDriver.startedVisit(main, "Kav", ViewVisitEnsureActivity.class);
    }

    private static EnsureLeadActivity openLeadForm(ViewVisitEnsureActivity visit) throws Exception {
        // next returns the activity that this click started.
        click(visit.findViewById(R.id.addCustomer));
        return next(visit, EnsureLeadActivity.class);
    }

    /** Adds a lead verified by OTP and waits for the form to close. */
    private void addLead(ViewVisitEnsureActivity visit, String name, String mobile) throws Exception {
        // Earlier toasts are cleared, so the wait for the success toast in submit cannot match the
        // toast of a previous lead.
        ShadowToast.reset();
        EnsureLeadActivity form = openLeadForm(visit);
        fillLead(form, name, mobile);
        verifyOtp(form, R.id.btnSendOTP, backend, mobile);
        submit(form, "Customer added successfully.");
    }

    /** Fills every field of the form for a diabetic outpatient (OTP or photo still to give). */
    private static void fillLead(EnsureLeadActivity form, String name, String mobile) throws Exception {
        // Month 4 is May, as the zero-based month in pickDate implies.
        pickDate(form, R.id.dob, 1960, 4, 20);
        fillLeadWithoutBirthDate(form, name, mobile);
    }

    private static void fillLeadWithoutBirthDate(EnsureLeadActivity form, String name, String mobile) throws Exception {
        type(form, R.id.patientName, name);
        select(form, R.id.genderSpinner, "Male");
        select(form, R.id.languageSpinner, "English");
        type(form, R.id.addMobileNumber, mobile);
        type(form, R.id.height, "170");
        type(form, R.id.weight, "65");
        // BMI is computed as soon as height and weight are typed, before any submit.
        assertEquals("22.49", text(form, R.id.bmi));
        select(form, R.id.diabeticSpinner, "Diabetic");
        // Choosing Diabetic shows the blood-glucose spinner and hides the score layout. The
        // glucose fields below exist only on this branch.
        assertEquals(View.VISIBLE, form.findViewById(R.id.bloodGlucoseValueSpinnerLayout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.scoreLayout).getVisibility());
        select(form, R.id.bloodGlucoseValueSpinner, "HbA1C");
        type(form, R.id.value, "7.2");
        select(form, R.id.diabeticDurSpinner, "1-2 years");
        select(form, R.id.healthCondSpinner, "Asthma");
        // Marks the lead as an outpatient, stored as patient type 1.
        click(form.findViewById(R.id.opdBtn));
    }

    /** Slides the form's switch from OTP to photo and waits for the photo card. */
    private static void photoInstead(Activity form) throws Exception {
        // isShown is true only once the card and all its ancestors are visible in an attached
        // window, hence the window is shown before the switch is toggled.
        final View card = form.findViewById(R.id.uploadImageLayout);
        showWindow(form);
        click(form.findViewById(R.id.sliding_toggle_switch));
        // The card appears some time after the toggle, so it is polled rather than checked once.
        whileTimePasses("the photo card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.isShown();
            }
        });
    }
}
