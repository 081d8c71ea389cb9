/*
 * Tests the add-customer flow of a started visit from start to finish. setUp logs in, schedules a
 * visit with the doctor the letters "Ani" leave and starts it. Each test then drives the parent
 * form (AddCustomer) and the children form (AddConsumerActivity) through AppDriver. It checks the
 * rows Room holds, via DataSyncDao, and the test backend's OTP log. The static helpers must run in
 * their order: open the parent form, fill it, add children, enter the mobile, verify or
 * photograph, submit.
 */
package cc.evvonix.dcapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a parent and children to a started visit (default role). */
public class AddCustomerTest extends AppTestBase {

    /**
     * The new parent's mobile; the tests read the OTP the backend logged for this number, so it
     * must belong to no existing customer.
     */
    static final String NEW_MOBILE = "9812345670";

    private ViewVisitActivity visit;

    @Before
    public void setUp() throws Exception {
        // The Room lookups below use visit offline id 1, which relies on this visit being stored
        // under that id.
        visit = startedVisit(login(PEDIA_USER, PEDIA_PASSWORD), "Ani", ViewVisitActivity.class);
    }

    @Test
    public void addsParentAndTwoChildrenWithVerifiedMobile() throws Exception {
        AddCustomer parent = openParentForm(visit);
        AddConsumerActivity form = addMeena(parent, backend);
        // The parent form waits for the children form's result: handing back RESULT_OK plays the
        // system's part, and the parent then finishes, as asserted next.
        shadowOf(parent).receiveResult(new Intent(parent, AddConsumerActivity.class), Activity.RESULT_OK, form.getIntent());

        assertTrue(parent.isFinishing());
        DataSyncDao dao = dao();
        List<CustomerOffline> customers = dao.getCustByVsitOfflineId(1);
        assertEquals(1, customers.size());
        CustomerOffline c = customers.get(0);
        assertEquals("Meena Joshi", c.getCustomerName());
        assertEquals("Female", c.getGenderName());
        assertEquals("Hindi", c.getLanaguageDesc());
        assertEquals(NEW_MOBILE, c.getMobileNo());
        assertEquals("meena.joshi@mail.example", c.getEmailId());
        assertTrue(c.getCallCounseling());
        // Spinner position 3 of the preferred day maps to day id 3, since position 0 is the "-"
        // placeholder; likewise position 2 of contact periods is 11am-1pm.
        assertEquals(Integer.valueOf(3), c.getPreferredDayId());
        assertEquals("11am-1pm", c.getContactPeriodId());
        // Two addChild calls give a count of 2, and the visit's total consumers rises to 2 as
        // well.
        assertEquals(2, c.getConsumerCount());
        List<ConsumerLead> children = dao.getConsumerByCustomerId(c.getCustomerId());
        assertEquals(2, children.size());
        assertEquals("Malt Drink", children.get(0).getBrandDesc());
        // Recommended position 1 in the brandRec spinner is stored as brand id "1".
        assertEquals("1", children.get(0).getBrandRecId());
        assertEquals(Integer.valueOf(1), children.get(0).getRating());
        assertEquals("2020-05-10", children.get(0).getDob());
        assertEquals("Soy Drink", children.get(1).getBrandDesc());
        // No photo is kept when the mobile was verified by OTP.
        assertNull(children.get(0).getImage());
        assertEquals(Integer.valueOf(2), dao.getVisitScheduledById(1).getTotalConsumer());
        waitForText(visit, "Meena Joshi");
    }

    @Test
    public void photoInsteadOfOtpAlsoSaves() throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        type(form, R.id.addMobileNumber, NEW_MOBILE);
        // One tap moves the switch to its Image position, so a photo replaces the OTP.
        click(form.findViewById(R.id.sliding_toggle_switch));
        pickImage(form, R.id.selectImage);
        submit(form, "Customer added successfully.");

        CustomerOffline c = dao().getCustByVsitOfflineId(1).get(0);
        assertNotNull(dao().getConsumerByCustomerId(c.getCustomerId()).get(0).getImage());
        // A null OTP log shows no OTP was ever requested for the number.
        assertNull(backend.lastOtp(NEW_MOBILE));
    }

    @Test
    public void submitRefusedWithoutChildOrWithWrongOtp() throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        type(form, R.id.addMobileNumber, NEW_MOBILE);
        click(form.findViewById(R.id.btnSubmit));
        // Each refusal is checked in turn: no child first, then a wrong OTP, then a child added so
        // only the unverified OTP blocks the submit.
        toastAfterTime("Please add atleast one child.");

        click(form.findViewById(R.id.btnSendOTP));
        toastAfterTime("OTP sent.");
        // Whichever of 1234 and 4321 differs from the sent OTP is typed, so the code is wrong
        // either way.
        String wrong = backend.lastOtp(NEW_MOBILE).equals("1234") ? "4321" : "1234";
        type(form, R.id.addOtp, wrong);
        click(form.findViewById(R.id.btnVerifyOtp));
        toastAfterTime("The OTP is wrong.");
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        click(form.findViewById(R.id.btnSubmit));
        toastAfterTime("Please verify OTP");

        assertFalse(form.isFinishing());
        // Neither refusal stored a customer for the visit.
        assertTrue(dao().getCustByVsitOfflineId(1).isEmpty());
    }

    @Test
    public void mobileOfACustomerOpensThatCustomer() throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        type(form, R.id.addMobileNumber, "9123400001");
        click(form.findViewById(R.id.btnSendOTP));
        final Dialog[] shown = new Dialog[1];
        // The dialog is the support-library AlertDialog, which AppDriver.dialogTitled does not
        // match, so it is found here and its title read through the appcompat title view.
        whileTimePasses("the Existing Customer dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown[0] = ShadowDialog.getLatestDialog();
                return shown[0] instanceof AlertDialog && shown[0].isShowing();
            }
        });
        AlertDialog dialog = (AlertDialog) shown[0];
        assertEquals("Existing Customer", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(nextAfterTime(form, ViewCustomerActivity.class), "Priya Sharma");

        assertTrue(form.isFinishing());
        // No OTP reaches the existing customer's number; the app offers that customer instead.
        assertNull(backend.lastOtp("9123400001"));
    }

    /**
     * Adds Meena Joshi with the mobile verified by OTP and two children: Riya (born 2020-05-10,
     * Malt Drink, recommended the first brand) and Kabir (2019-08-21, Soy Drink, the second).
     */
    static void addMeena(ViewVisitActivity visit, Backend backend) throws Exception {
        addMeena(openParentForm(visit), backend);
    }

    /** As addMeena, on the parent form already open; returns the children's form. */
    static AddConsumerActivity addMeena(AddCustomer parent, Backend backend) throws Exception {
        AddConsumerActivity form = fillParent(parent);
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        addChild(form, "Kabir", "2019-08-21", "Soy", 2);
        type(form, R.id.email, "meena.joshi@mail.example");
        type(form, R.id.addMobileNumber, NEW_MOBILE);
        verifyOtp(form, R.id.btnSendOTP, backend, NEW_MOBILE);
        submit(form, "Customer added successfully.");
        return form;
    }

    static AddCustomer openParentForm(ViewVisitActivity visit) throws Exception {
        click(visit.findViewById(R.id.addCustomer));
        return next(visit, AddCustomer.class);
    }

    /** Fills the parent's form (Meena Joshi, Female, Hindi, counselling on Wednesday 11am-1pm). */
    static AddConsumerActivity fillParent(AddCustomer parent) throws Exception {
        type(parent, R.id.customerName, "Meena Joshi");
        // Positions 1 and 2 give Female and Hindi, as the first test asserts.
        select(parent, R.id.genderSpinner, 1);
        select(parent, R.id.langSpinner, 2);
        click(parent.findViewById(R.id.yesRadioButtonCc));
        select(parent, R.id.prefDaySpinner, 3);
        select(parent, R.id.contactPeriodSpinner, 2);
        click(parent.findViewById(R.id.btnAddConsumer));
        return next(parent, AddConsumerActivity.class);
    }

    /** Fills a child born on the yyyy-MM-dd date (102.5 cm, 15.5 kg, rated yes) and taps "Add child". */
    static void addChild(AddConsumerActivity form, String name, String dob, String brandLetters, int recommended) throws Exception {
        type(form, R.id.childName, name);
        String[] ymd = dob.split("-");
        // Picker months count from 0: "2020-05-10" becomes 2020, 4, 10.
        pickDate(form, R.id.dob, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        type(form, R.id.height, "102.5");
        type(form, R.id.weight, "15.5");
        // The letters must leave exactly one brand suggestion, as pickSuggestion waits for one.
        pickSuggestion(form, R.id.brandTxt, brandLetters);
        select(form, R.id.brandRec, recommended);
        click(form.findViewById(R.id.yesBtn));
        final RecyclerView cards = (RecyclerView) form.findViewById(R.id.consumerRecyclerView);
        final int before = cards.getAdapter().getItemCount();
        click(form.findViewById(R.id.addChildBtn));
        // A refused child leaves the card count unchanged; the message quotes the last toast to
        // show why.
        assertEquals("the child's card (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                before + 1, cards.getAdapter().getItemCount());
    }
}
