package cc.evvonix.dcapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.StartVisitTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a parent and children to a started visit (default role). */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {

    static final String NEW_MOBILE = "9812345670";

    private Backend backend;
    private MainActivity main;
    private ViewVisitActivity visit;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        visit = startFromHome(main, 0);
    }

    @After
    public void tearDown() throws Exception {
        ViewCustomerTest.forgetCustomerScreens();
        closeDatabase();
    }

    @Test
    public void addsParentAndTwoChildrenWithVerifiedMobile() throws Exception {
        AddCustomer parent = openParentForm(visit);
        AddConsumerActivity form = fillParent(parent);
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        addChild(form, "Kabir", "2019-08-21", "Soy", 2);
        type(form, R.id.email, "meena.joshi@mail.example");
        verifyMobile(form, backend, NEW_MOBILE);
        submit(form, "Customer added successfully.");
        shadowOf(parent).receiveResult(new Intent(parent, AddConsumerActivity.class), Activity.RESULT_OK, form.getIntent());

        assertTrue(parent.isFinishing());
        DataSyncDao dao = dao(main);
        List<CustomerOffline> customers = dao.getCustByVsitOfflineId(1);
        assertEquals(1, customers.size());
        CustomerOffline c = customers.get(0);
        assertEquals("Meena Joshi", c.getCustomerName());
        assertEquals("Female", c.getGenderName());
        assertEquals("Hindi", c.getLanaguageDesc());
        assertEquals(NEW_MOBILE, c.getMobileNo());
        assertEquals("meena.joshi@mail.example", c.getEmailId());
        assertTrue(c.getCallCounseling());
        assertEquals(Integer.valueOf(3), c.getPreferredDayId());
        assertEquals("11am-1pm", c.getContactPeriodId());
        assertEquals(2, c.getConsumerCount());
        List<ConsumerLead> children = dao.getConsumerByCustomerId(c.getCustomerId());
        assertEquals(2, children.size());
        assertEquals("Malt Drink", children.get(0).getBrandDesc());
        assertEquals("1", children.get(0).getBrandRecId());
        assertEquals(Integer.valueOf(1), children.get(0).getRating());
        assertEquals("2020-05-10", children.get(0).getDob());
        assertEquals("Soy Drink", children.get(1).getBrandDesc());
        assertNull(children.get(0).getImage());
        assertEquals(Integer.valueOf(1), dao.getVisitScheduledById(1).getTotalConsumer());
        whileTimePasses("the parent on the visit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(visit.getWindow().getDecorView()).contains("Meena Joshi");
            }
        });
    }

    @Test
    public void photoInsteadOfOtpAlsoSaves() throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        type(form, R.id.addMobileNumber, NEW_MOBILE);
        click(form.findViewById(R.id.sliding_toggle_switch));
        pickImage(form, R.id.selectImage);
        submit(form, "Customer added successfully.");

        CustomerOffline c = dao(main).getCustByVsitOfflineId(1).get(0);
        assertNotNull(dao(main).getConsumerByCustomerId(c.getCustomerId()).get(0).getImage());
        assertNull(backend.lastOtp(NEW_MOBILE));
    }

    @Test
    public void submitRefusedWithoutChildOrWithWrongOtp() throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        type(form, R.id.addMobileNumber, NEW_MOBILE);
        click(form.findViewById(R.id.btnSubmit));
        toastAfterTime("Please add atleast one child.");

        click(form.findViewById(R.id.btnSendOTP));
        toastAfterTime("OTP sent.");
        String wrong = backend.lastOtp(NEW_MOBILE).equals("1234") ? "4321" : "1234";
        type(form, R.id.addOtp, wrong);
        click(form.findViewById(R.id.btnVerifyOtp));
        toastAfterTime("The OTP is wrong.");
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        click(form.findViewById(R.id.btnSubmit));
        toastAfterTime("Please verify OTP");

        assertFalse(form.isFinishing());
        assertTrue(dao(main).getCustByVsitOfflineId(1).isEmpty());
    }

    @Test
    public void mobileOfACustomerOpensThatCustomer() throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        type(form, R.id.addMobileNumber, "9123400001");
        click(form.findViewById(R.id.btnSendOTP));
        final Dialog[] shown = new Dialog[1];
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
        final ViewCustomerActivity view = nextAfterTime(form, ViewCustomerActivity.class);
        whileTimePasses("the customer's details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view.getWindow().getDecorView()).contains("Priya Sharma");
            }
        });

        assertTrue(form.isFinishing());
        assertNull(backend.lastOtp("9123400001"));
    }

    /**
     * Adds Meena Joshi with the mobile verified by OTP and two children: Riya (born 2020-05-10,
     * Malt Drink, recommended the first brand) and Kabir (2019-08-21, Soy Drink, the second).
     */
    static void addMeena(ViewVisitActivity visit, Backend backend) throws Exception {
        AddConsumerActivity form = fillParent(openParentForm(visit));
        addChild(form, "Riya", "2020-05-10", "Mal", 1);
        addChild(form, "Kabir", "2019-08-21", "Soy", 2);
        type(form, R.id.email, "meena.joshi@mail.example");
        verifyMobile(form, backend, NEW_MOBILE);
        submit(form, "Customer added successfully.");
    }

    static AddCustomer openParentForm(ViewVisitActivity visit) throws Exception {
        click(visit.findViewById(R.id.addCustomer));
        return next(visit, AddCustomer.class);
    }

    /** Fills the parent's form (Meena Joshi, Female, Hindi, counselling on Wednesday 11am-1pm). */
    static AddConsumerActivity fillParent(AddCustomer parent) throws Exception {
        type(parent, R.id.customerName, "Meena Joshi");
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
        click(form.findViewById(R.id.dob));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = dob.split("-");
        date.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        type(form, R.id.height, "102.5");
        type(form, R.id.weight, "15.5");
        pickSuggestion(form, R.id.brandTxt, brandLetters);
        select(form, R.id.brandRec, recommended);
        click(form.findViewById(R.id.yesBtn));
        final RecyclerView cards = (RecyclerView) form.findViewById(R.id.consumerRecyclerView);
        final int before = cards.getAdapter().getItemCount();
        click(form.findViewById(R.id.addChildBtn));
        assertEquals("the child's card (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                before + 1, cards.getAdapter().getItemCount());
    }

    /** Sends an OTP to the mobile and enters the one the stand-in's SMS log holds. */
    static void verifyMobile(AddConsumerActivity form, Backend backend, String mobile) throws Exception {
        type(form, R.id.addMobileNumber, mobile);
        click(form.findViewById(R.id.btnSendOTP));
        toastAfterTime("OTP sent.");
        type(form, R.id.addOtp, backend.lastOtp(mobile));
        click(form.findViewById(R.id.btnVerifyOtp));
        toastAfterTime("OTP verified successful.");
    }

    static void submit(final AddConsumerActivity form, String toast) throws Exception {
        click(form.findViewById(R.id.btnSubmit));
        toastAfterTime(toast);
        assertTrue(form.isFinishing());
    }

    static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the button, chooses "Upload From Gallery" and returns a small PNG from the gallery. */
    static void pickImage(final Activity activity, int button) throws Exception {
        click(activity.findViewById(button));
        dialogTitled("Upload Image").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Started-for-result intents are kept for the whole app: skip those of earlier screens.
        final Intent[] chooser = new Intent[1];
        whileTimePasses("the gallery chooser", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                chooser[0] = next == null ? null : next.intent;
                return chooser[0] != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction());
            }
        });
        Intent pick = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(image, new ByteArrayInputStream(png()));
        shadowOf(activity).receiveResult(chooser[0], Activity.RESULT_OK, new Intent().setData(image));
        ShadowLooper.idleMainLooper();
    }

    /** A small solid green PNG. */
    static byte[] png() throws Exception {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, 0x2E7D32);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
