/*
 * Checks the customer screen that opens from a started default-role visit. It covers a parent's
 * and children's details entered offline, and the BMI button on a child's card. setUp logs in and
 * starts the visit; each test then adds a parent and opens that parent's card with openCustomer.
 * tapBmi discards intents started earlier, taps a child's BMI button and returns the intent that
 * tap started. That intent opens the store page while the growth app is unknown, and launches the
 * app with the child's JSON once the package manager has a launcher for it.
 */
package cc.evvonix.dcapp;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;

import static cc.evvonix.dcapp.AddCustomerTest.*;
import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visit's parent and children on ViewCustomerActivity, and the BMI hand-off (default role). */
public class ViewCustomerTest extends AppTestBase {

    private ViewVisitActivity visit;

    @Before
    public void setUp() throws Exception {
        // Every test starts inside a visit already under way, so customers it adds belong to that
        // visit.
        visit = startedVisit(login(PEDIA_USER, PEDIA_PASSWORD), "Ani", ViewVisitActivity.class);
    }

    @Test
    public void showsParentAndChildrenFromTheVisitList() throws Exception {
        addMeena(visit, backend);
        ViewCustomerActivity view = openCustomer(visit, "Meena Joshi");

        // texts collects every text under the decor view, so the loop below checks only that each
        // text is present, not its order or place.
        List<String> shown = texts(view.getWindow().getDecorView());
        for (String text : new String[]{"Parent Details (Offline)", "Meena Joshi", NEW_MOBILE, "meena.joshi@mail.example",
                "Female", "Hindi", "Yes", "Wednesday", "11am-1pm", "Child Details (Offline)",
                "Riya", "2020-05-10", "Male", "102.5", "15.5", "Malt Drink", "Kids Growth Drink 400 g",
                "Kabir", "2019-08-21", "Soy Drink", "Kids Growth Drink 1 kg"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The edit button is visible for a customer added offline in this visit.
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnEditCustomer).getVisibility());
    }

    @Test
    public void bmiOpensGrowthGuideStorePageWhenNotInstalled() throws Exception {
        addMeena(visit, backend);
        ViewCustomerActivity view = openCustomer(visit, "Meena Joshi");
        // Position 0 is the first child card; at this point the package manager has no activity
        // for the growth app.
        Intent started = tapBmi(view, 0);

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("play.google.com", started.getData().getHost());
        assertEquals("/store/apps/details", started.getData().getPath());
        // The store intent carries no child data.
        assertNull(started.getStringExtra("consumerJson"));
    }

    @Test
    public void bmiLaunchesGrowthGuideWithTheChildAndTheServersUniqueCode() throws Exception {
        // Priya Sharma's Aarav (held by the server) added again offline, with a photo instead of OTP.
        AddConsumerActivity form = fillParent(openParentForm(visit));
        // This child's name and date of birth are what the BMI JSON must carry later.
        addChild(form, "Aarav Sharma", "2019-04-12", "Mal", 1);
        type(form, R.id.addMobileNumber, "9123400001");
        click(form.findViewById(R.id.sliding_toggle_switch));
        pickImage(form, R.id.selectImage);
        submit(form, "Customer added successfully.");
        ViewCustomerActivity view = openCustomer(visit, "Meena Joshi");
        // With no growth app registered, the first tap gives the store URL; its id query parameter
        // is the package name used to register a launcher.
        String growthGuide = tapBmi(view, 0).getData().getQueryParameter("id");
        ComponentName launcher = new ComponentName(growthGuide, growthGuide + ".Start");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity with a MAIN/LAUNCHER filter in Robolectric's package manager makes the
        // second tap find the growth app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, launch);
        Intent started = tapBmi(view, 0);

        // The second tap must target exactly the registered launcher component.
        assertEquals(launcher, started.getComponent());
        JsonObject bmi = new JsonParser().parse(started.getStringExtra("consumerJson")).getAsJsonObject();
        assertEquals("Aarav Sharma", bmi.get("consumerName").getAsString());
        assertEquals("2019-04-12", bmi.get("dob").getAsString());
        assertEquals("9123400001", bmi.get("parentMobileNo").getAsString());
        // The unique key must be the server's code for the child, and the same value must also be
        // saved on the local consumer row.
        assertEquals("0021010324Xy7Kq2M", bmi.get("consumerUniqueKey").getAsString());
        // The first customer saved for offline visit id 1; that customer's first consumer must be
        // the child added above.
        CustomerOffline c = dao().getCustByVsitOfflineId(1).get(0);
        ConsumerLead aarav = dao().getConsumerByCustomerId(c.getCustomerId()).get(0);
        assertEquals("0021010324Xy7Kq2M", aarav.getConsumerUniqueKey());
    }

    /** Taps the parent's card in the visit's list. */
    static ViewCustomerActivity openCustomer(ViewVisitActivity visit, final String name) throws Exception {
        // Only position 0 is checked and tapped, so the parent must be the first card in the
        // visit's list.
        final RecyclerView list = (RecyclerView) visit.findViewById(R.id.viewVisitRecyclerView);
        whileTimePasses("the parent's card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The holder is null until the row is laid out, so the condition checks for it
                // before reading its texts.
                return list.findViewHolderForAdapterPosition(0) != null
                        && texts(list.findViewHolderForAdapterPosition(0).itemView).contains(name);
            }
        });
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Waiting for the parent's name confirms the screen shows the customer that was tapped.
        ViewCustomerActivity view = nextAfterTime(visit, ViewCustomerActivity.class);
        waitForText(view, name);
        return view;
    }

    /** The child's card on ViewCustomerActivity. */
    static View child(ViewCustomerActivity view, int position) {
        RecyclerView children = (RecyclerView) view.findViewById(R.id.consumerRecyclerView);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the position
        // must be one already on screen.
        return children.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the child's BMI button and returns the activity the app starts. */
    static Intent tapBmi(final ViewCustomerActivity view, int position) throws Exception {
        // Started intents are kept for the whole app: drop those of earlier screens.
        while (shadowOf(view).getNextStartedActivity() != null) {
            // Each getNextStartedActivity call removes one recorded intent, so the loop ends once
            // none remain.
            continue;
        }
        // Because earlier intents were cleared, the intent returned below is the one this tap
        // started.
        click(child(view, position).findViewById(R.id.btnbmi));
        whileTimePasses("the Growth Guide intent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity
                // below still returns it.
                return shadowOf(view).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(view).getNextStartedActivity();
    }
}
