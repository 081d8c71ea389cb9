package cc.evvonix.dcapp;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.StartVisitTest.*;
import static cc.evvonix.dcapp.ViewCustomerTest.forgetCustomerScreens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching parents from the visit's toolbar (default role). */
@RunWith(RobolectricTestRunner.class)
public class VisitSearchTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    @After
    public void tearDown() throws Exception {
        forgetCustomerScreens();
        closeDatabase();
    }

    @Test
    public void searchByMobileOpensTheHitWithAllItsDetails() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        scheduleVisit(main, "Ani");
        final ViewVisitActivity visit = startFromHome(main, 0);
        search(visit, "9000000009");
        assertEquals(View.GONE, visit.findViewById(R.id.searchLayout).getVisibility());
        search(visit, "9123400001");
        final RecyclerView hits = (RecyclerView) visit.findViewById(R.id.searchRecyclerView);
        whileTimePasses("the search hit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visit.findViewById(R.id.searchLayout).getVisibility() == View.VISIBLE
                        && hits.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertTrue(texts(hits.findViewHolderForAdapterPosition(0).itemView).contains("Priya Sharma"));
        assertEquals(View.GONE, visit.findViewById(R.id.completedBtn).getVisibility());
        click(hits.findViewHolderForAdapterPosition(0).itemView);
        final ViewCustomerActivity view = nextAfterTime(visit, ViewCustomerActivity.class);
        whileTimePasses("the parent's details", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view.getWindow().getDecorView()).contains("Diya Sharma");
            }
        });

        List<String> shown = texts(view.getWindow().getDecorView());
        for (String text : new String[]{"Parent Details", "Priya Sharma", "9123400001", "priya.sharma@mail.example",
                "Female", "Marathi", "Yes", "Tuesday", "11am-1pm", "Child Details",
                "Aarav Sharma", "2019-04-12", "Male", "104.0", "16.5", "Malt Drink", "400 g", "Vanilla",
                "No", "Keen to try", "Kids Growth Drink 400 g",
                "Diya Sharma", "2021-09-30", "86.0", "11.2", "Plain Milk", "Chocolate", "Will decide later"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertEquals(View.GONE, view.findViewById(R.id.btnEditCustomer).getVisibility());
    }

    /** Taps the toolbar's search icon, types the text and presses the keyboard's search key. */
    static void search(ViewVisitActivity visit, String text) throws Exception {
        Toolbar toolbar = (Toolbar) visit.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        View bar = visit.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText field = editText(bar);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        whileTimePasses("the search bar to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertEquals(View.GONE, bar.getVisibility());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
