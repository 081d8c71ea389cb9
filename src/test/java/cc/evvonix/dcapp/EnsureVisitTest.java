package cc.evvonix.dcapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An Ensure partner's visit: start it, add leads (OTP or photo), view them, complete it. */
@RunWith(RobolectricTestRunner.class)
public class EnsureVisitTest {

    static final String ENSURE_USER = "ensure.user";
    static final String ENSURE_PASSWORD = "Ensure@123";

    /** A 4x4 PNG, as a gallery file holds it. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGOw6d0DRwzEcQBwchhR83Z+zAAAAABJRU5ErkJggg==";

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
    public void startsScheduledVisit() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);

        assertEquals(Integer.valueOf(1), AndroidDbDatasource.getDatabase(main).dataSyncDao().getVisitScheduledById(1).getStatus());
        assertEquals(View.VISIBLE, visit.findViewById(R.id.addCustomer).getVisibility());
    }

    @Test
    public void addsTwoLeadsWithOtpListedOnVisit() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400101");
        addLead(visit, "Lata Rao", "9123400102");

        List<EnsureLeadOffline> rows = AndroidDbDatasource.getDatabase(main).ensureSyncDao().getEnsureCustByVisitOfflineId(1);
        assertEquals(2, rows.size());
        EnsureLeadOffline lead = "Ravi Kumar".equals(rows.get(0).getPatientName()) ? rows.get(0) : rows.get(1);
        assertEquals("1960-05-20", lead.getDob());
        assertEquals("9123400101", lead.getMobileNo());
        assertEquals("Male", lead.getGenderName());
        assertEquals("1", lead.getLanaguageId());
        assertEquals(Float.valueOf(170f), lead.getHeight());
        assertEquals(Float.valueOf(65f), lead.getWeight());
        assertEquals(22.49, lead.getBmi(), 0.01);
        assertEquals("Diabetic", lead.getDiabeticStageId());
        assertEquals("HbA1C", lead.getBloodGlucoseId());
        assertEquals(Float.valueOf(7.2f), lead.getBloodGlucoseValue());
        assertEquals("1-2 years", lead.getDiabeticDurationId());
        assertEquals("Asthma", lead.getHealthConditionId());
        assertEquals(1, lead.getPatientType());
        assertNull(lead.getImage());
        assertEquals(Integer.valueOf(2), AndroidDbDatasource.getDatabase(main).dataSyncDao().getVisitScheduledById(1).getTotalConsumer());

        List<String> listed = rowTexts(rows(visit, R.id.viewVisitRecyclerView, 2));
        assertTrue(listed.toString(), listed.contains("Ravi Kumar") && listed.contains("Lata Rao"));
    }

    @Test
    public void leadFormNamesWhatIsMissing() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        EnsureLeadActivity form = openLeadForm(startedVisit(main));
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please enter Patient name", String.valueOf(((EditText) form.findViewById(R.id.patientName)).getError()));

        fillLead(form, "Ravi Kumar", "9123400101");
        select(form, R.id.bloodGlucoseValueSpinner, "-");
        click(form.findViewById(R.id.btnSubmit));
        assertEquals("Please select blood glucose value", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(AndroidDbDatasource.getDatabase(main).ensureSyncDao().getEnsureCustByVisitOfflineId(1).isEmpty());
    }

    @Test
    public void photoInsteadOfOtpSaves() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        EnsureLeadActivity form = openLeadForm(startedVisit(main));
        fillLead(form, "Ravi Kumar", "9123400101");
        photoInstead(form);
        galleryPick(form, R.id.selectImage);
        click(form.findViewById(R.id.btnSubmit));
        StartVisitTest.toastAfterTime("Customer added successfully.");

        EnsureLeadOffline lead = AndroidDbDatasource.getDatabase(main).ensureSyncDao().getEnsureCustByVisitOfflineId(1).get(0);
        assertEquals("Ravi Kumar", lead.getPatientName());
        assertTrue(Base64.decode(lead.getImage(), Base64.DEFAULT).length > 0);
    }

    @Test
    public void opensLeadFromRoom() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400101");
        click(rows(visit, R.id.viewVisitRecyclerView, 1).getChildAt(0));
        ViewEnsureLeadActivity lead = next(visit, ViewEnsureLeadActivity.class);

        List<String> shown = texts(lead.getWindow().getDecorView());
        for (String field : new String[]{"Ravi Kumar", "1960-05-20", "9123400101", "English", "Male", "170.0",
                "65.0", "22.49", "Diabetic", "HbA1C", "7.2", "1-2 years"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        assertEquals(R.id.opdBtn, ((RadioGroup) lead.findViewById(R.id.patientTypeRadioGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void opensLeadOfCompletedVisitFromServer() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = fromCurrentVisits(main, ViewVisitEnsureActivity.class, "Dr. Kavya Rao");
        click(rows(visit, R.id.viewVisitRecyclerView, 1).getChildAt(0));
        final ViewEnsureLeadActivity lead = next(visit, ViewEnsureLeadActivity.class);
        waitUntil("the lead from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(lead.getWindow().getDecorView()).contains("Suresh Reddy");
            }
        });

        List<String> shown = texts(lead.getWindow().getDecorView());
        for (String field : new String[]{"1956-03-14", "9123400011", "suresh.reddy@mail.example", "English", "Male",
                "168.0", "72.0", "25.50", "Diabetic", "1-2 years", "HbA1C", "7.4", "Asthma"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
    }

    @Test
    public void completesVisitWithLeads() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        ViewVisitEnsureActivity visit = startedVisit(main);
        addLead(visit, "Ravi Kumar", "9123400101");
        rows(visit, R.id.viewVisitRecyclerView, 1);
        click(visit.findViewById(R.id.completedBtn));
        StartVisitTest.toastAfterTime("Visit completed");

        assertEquals(Integer.valueOf(3), AndroidDbDatasource.getDatabase(main).dataSyncDao().getVisitScheduledById(1).getStatus());
        assertTrue(visit.isFinishing());
    }

    // ---- Shared by the Ensure, Nepro and search tests ----

    /** Schedules a visit with Dr. Kavya Rao, opens it from Home and starts it. */
    static ViewVisitEnsureActivity startedVisit(MainActivity main) throws Exception {
        scheduleVisit(main, "Kav");
        ViewVisitEnsureActivity visit = fromHome(main, ViewVisitEnsureActivity.class);
        start(visit);
        return visit;
    }

    /** Opens the first visit of Home's strip of today's visits. */
    static <T extends Activity> T fromHome(MainActivity main, Class<T> type) throws Exception {
        click(rows(main, R.id.manageVisitRecyclerView, 1).getChildAt(0));
        return next(main, type);
    }

    /** Opens the named visit of today from Home's "See all" (the server's current visits). */
    static <T extends Activity> T fromCurrentVisits(MainActivity main, Class<T> type, String name) throws Exception {
        click(main.findViewById(R.id.seeAll));
        ManageVisitActivity manage = next(main, ManageVisitActivity.class);
        RecyclerView list = rows(manage, R.id.currentManageRecyclerView, 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                click(list.getChildAt(i));
                return next(manage, type);
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** Taps the visit's start button and waits for the start. */
    static void start(Activity visit) throws Exception {
        final View start = visit.findViewById(R.id.completedBtn);
        waitUntil("the start button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.getVisibility() == View.VISIBLE;
            }
        });
        StartVisitTest.showWindow(visit);
        click(start);
        StartVisitTest.toastAfterTime("Scheduled visit started.");
    }

    /** Waits until the list with that id holds at least n rows and shows the first. */
    static RecyclerView rows(Activity activity, int id, final int n) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(id);
        StartVisitTest.whileTimePasses(n + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() >= n
                        && list.getChildCount() > 0;
            }
        });
        return list;
    }

    /** The texts of every row of the list, scrolling each into view. */
    static List<String> rowTexts(final RecyclerView list) throws Exception {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            list.scrollToPosition(position);
            StartVisitTest.whileTimePasses("row " + position, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return list.findViewHolderForAdapterPosition(position) != null;
                }
            });
            out.addAll(texts(list.findViewHolderForAdapterPosition(position).itemView));
        }
        return out;
    }

    static EnsureLeadActivity openLeadForm(ViewVisitEnsureActivity visit) throws Exception {
        click(visit.findViewById(R.id.addCustomer));
        return next(visit, EnsureLeadActivity.class);
    }

    /** Adds a lead verified by OTP and waits for the form to close. */
    void addLead(ViewVisitEnsureActivity visit, String name, String mobile) throws Exception {
        ShadowToast.reset();
        EnsureLeadActivity form = openLeadForm(visit);
        fillLead(form, name, mobile);
        click(form.findViewById(R.id.btnSendOTP));
        StartVisitTest.toastAfterTime("OTP sent.");
        type(form, R.id.addOtp, backend.lastOtp(mobile));
        click(form.findViewById(R.id.btnVerifyOtp));
        StartVisitTest.toastAfterTime("OTP verified successful.");
        click(form.findViewById(R.id.btnSubmit));
        StartVisitTest.toastAfterTime("Customer added successfully.");
        assertTrue(form.isFinishing());
    }

    /** Fills every field of the form for a diabetic outpatient (OTP or photo still to give). */
    static void fillLead(EnsureLeadActivity form, String name, String mobile) throws Exception {
        type(form, R.id.patientName, name);
        pickDate(form, R.id.dob, 1960, 4, 20);
        select(form, R.id.genderSpinner, "Male");
        select(form, R.id.languageSpinner, "English");
        type(form, R.id.addMobileNumber, mobile);
        type(form, R.id.height, "170");
        type(form, R.id.weight, "65");
        assertEquals("22.49", ((TextView) form.findViewById(R.id.bmi)).getText().toString());
        select(form, R.id.diabeticSpinner, "Diabetic");
        assertEquals(View.VISIBLE, form.findViewById(R.id.bloodGlucoseValueSpinnerLayout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.scoreLayout).getVisibility());
        select(form, R.id.bloodGlucoseValueSpinner, "HbA1C");
        type(form, R.id.value, "7.2");
        select(form, R.id.diabeticDurSpinner, "1-2 years");
        select(form, R.id.healthCondSpinner, "Asthma");
        click(form.findViewById(R.id.opdBtn));
    }

    /** Slides the form's switch from OTP to photo and waits for the photo card. */
    static void photoInstead(Activity form) throws Exception {
        final View card = form.findViewById(R.id.uploadImageLayout);
        StartVisitTest.showWindow(form);
        click(form.findViewById(R.id.sliding_toggle_switch));
        StartVisitTest.whileTimePasses("the photo card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.isShown();
            }
        });
    }

    /** Picks the spinner's item shown as text. */
    static void select(Activity activity, int id, String text) {
        Spinner spinner = (Spinner) activity.findViewById(id);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Taps the date field and sets the date in the picker (month from 0). */
    static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the image button, chooses the gallery and returns a picture from it. */
    static void galleryPick(Activity activity, int buttonId) throws Exception {
        click(activity.findViewById(buttonId));
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartVisitTest.whileTimePasses("the gallery", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        Intent chooser;
        do {
            chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(Base64.decode(PNG, Base64.DEFAULT)));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowLooper.idleMainLooper();
    }
}
