/*
 * Edits parents and children in two places and checks each result. Meena Joshi is added on a visit
 * started on the device; her edits are read back from the dao. Kavita Rane is on a visit only the
 * server holds; her edits are read back from the backend. Each edit goes through
 * EditCustomerActivity or EditConsumerActivity. It waits for the success toast and the form to
 * finish, then for ViewCustomerActivity to show the new value.
 */
package cc.evvonix.dcapp;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;

import static cc.evvonix.dcapp.AddCustomerTest.*;
import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.ViewCustomerTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing a parent and a child from ViewCustomerActivity (default role). */
public class EditCustomerTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = login(PEDIA_USER, PEDIA_PASSWORD);
    }

    @Test
    public void editsParentOffline() throws Exception {
        ViewCustomerActivity view = meenaOnStartedVisit();
        editEmail(view, "meena.j@mail.example");

        CustomerOffline c = dao().getCustByVsitOfflineId(1).get(0);
        assertEquals("meena.j@mail.example", c.getEmailId());
        // Changing only the e-mail keeps the mobile and the two consumers from the add step.
        assertEquals(NEW_MOBILE, c.getMobileNo());
        assertEquals(2, c.getConsumerCount());
    }

    @Test
    public void aNewVerifiedMobileStillNeedsAValidEmail() throws Exception {
        EditCustomerActivity edit = openParentEdit(meenaOnStartedVisit());
        // Earlier toasts are cleared so the waits below can match only toasts from the OTP steps.
        ShadowToast.reset();
        type(edit, R.id.mobile, "9812345699");
        click(edit.findViewById(R.id.otpBtn));
        toastAfterTime("OTP sent.");
        // The OTP is read from the backend for that number.
        type(edit, R.id.otp, backend.lastOtp("9812345699"));
        click(edit.findViewById(R.id.verifyOtpBtn));
        toastAfterTime("OTP verified successful.");

        // The invalid e-mail blocks the save. The form stays open and the stored mobile is still
        // NEW_MOBILE, not the newly verified number.
        type(edit, R.id.emailEdit, "meena.joshi@");
        click(edit.findViewById(R.id.btnUpdate));
        assertEquals("Please enter valid email address", String.valueOf(((EditText) edit.findViewById(R.id.emailEdit)).getError()));
        assertFalse(edit.isFinishing());
        assertEquals(NEW_MOBILE, dao().getCustByVsitOfflineId(1).get(0).getMobileNo());
    }

    @Test
    public void editsChildOffline() throws Exception {
        ViewCustomerActivity view = meenaOnStartedVisit();
        // Height "108.0" must be stored as 108f, and spinner position 3 as brandRecId "3". The
        // weight of 15.5 is left unchanged.
        editChild(view, "108.0", 3);

        CustomerOffline c = dao().getCustByVsitOfflineId(1).get(0);
        // The children are found through the parent's customerId from the offline row.
        ConsumerLead riya = dao().getConsumerByCustomerId(c.getCustomerId()).get(0);
        assertEquals(Float.valueOf(108f), riya.getHeight());
        assertEquals("3", riya.getBrandRecId());
        assertEquals(Float.valueOf(15.5f), riya.getWeight());
    }

    @Test
    public void editsParentOnline() throws Exception {
        ViewCustomerActivity view = kavitaOnServerVisit();
        assertEquals("Parent Details", text(view, R.id.parentHeaderText));
        editEmail(view, "kavita.r@mail.example");

        // held picks the backend's customer by name. The mobile and the single consumer lead are
        // unchanged by the e-mail edit.
        JsonObject held = held(backend.customers("AP10021"), "customerName", "Kavita Rane");
        assertEquals("kavita.r@mail.example", held.get("emailId").getAsString());
        assertEquals("9123400005", held.get("mobileNo").getAsString());
        assertEquals(1, held.getAsJsonArray("consumerLeads").size());
    }

    @Test
    public void editsChildOnline() throws Exception {
        ViewCustomerActivity view = kavitaOnServerVisit();
        editChild(view, "101.5", 3);

        // Tara is the first consumer lead. Besides the new height and brand, weight 14.0 and
        // rating 2 must come through the update.
        JsonObject tara = held(backend.customers("AP10021"), "customerName", "Kavita Rane")
                .getAsJsonArray("consumerLeads").get(0).getAsJsonObject();
        assertEquals(101.5, tara.get("height").getAsDouble(), 0.001);
        assertEquals("3", tara.get("brandRecId").getAsString());
        assertEquals(14.0, tara.get("weight").getAsDouble(), 0.001);
        assertEquals(2, tara.get("rating").getAsInt());
    }

    /** Kavita Rane, on the partner's started visit that only the server holds (Home, See all). */
    private ViewCustomerActivity kavitaOnServerVisit() throws Exception {
        // Masters are downloaded first. The server visit is then opened from the current visits
        // list by its title.
        downloadMasters(main);
        return openCustomer(fromCurrentVisits(main, ViewVisitActivity.class, "Mother and baby clinic"), "Kavita Rane");
    }

    private ViewCustomerActivity meenaOnStartedVisit() throws Exception {
        // Starts a visit for the doctor picked by "Ani", then adds Meena on it.
        ViewVisitActivity visit = startedVisit(main, "Ani", ViewVisitActivity.class);
        addMeena(visit, backend);
        return openCustomer(visit, "Meena Joshi");
    }

    /** Edits the parent's e-mail and waits until the details screen shows it. */
    private static void editEmail(final ViewCustomerActivity view, final String email) throws Exception {
        EditCustomerActivity edit = openParentEdit(view);
        type(edit, R.id.emailEdit, email);
        click(edit.findViewById(R.id.btnUpdate));
        toastAfterTime("Customer updated successfully.");
        assertTrue(edit.isFinishing());
        // The details screen must show the new e-mail before the caller checks storage.
        waitForText(view, email);
    }

    /** Opens the parent's form and waits until it is filled. */
    private static EditCustomerActivity openParentEdit(ViewCustomerActivity view) throws Exception {
        click(view.findViewById(R.id.btnEditCustomer));
        final EditCustomerActivity edit = nextAfterTime(view, EditCustomerActivity.class);
        whileTimePasses("the parent in the form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty mobile field is taken as the sign that the parent has been loaded;
                // the callers type only after this.
                return ((EditText) edit.findViewById(R.id.mobile)).getText().length() > 0;
            }
        });
        return edit;
    }

    /** Edits the first child's height and recommended brand (spinner position). */
    private static void editChild(final ViewCustomerActivity view, final String height, int recommended) throws Exception {
        // Uses the edit button on the first child's row.
        click(child(view, 0).findViewById(R.id.btnEdit));
        EditConsumerActivity edit = nextAfterTime(view, EditConsumerActivity.class);
        type(edit, R.id.height, height);
        select(edit, R.id.brandRec, recommended);
        click(edit.findViewById(R.id.btnUpdate));
        toastAfterTime("Consumer updated successfully.");
        assertTrue(edit.isFinishing());
        whileTimePasses("the new height on the details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row must show the height exactly as typed, for example "108.0".
                return texts(child(view, 0)).contains(height);
            }
        });
    }
}
