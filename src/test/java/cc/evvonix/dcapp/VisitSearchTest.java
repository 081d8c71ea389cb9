/*
 * Searches parents from a started visit's toolbar. A number with no match leaves the results
 * layout hidden. A number the server holds shows one hit, hides the completed button, and opens
 * the customer screen with every parent and child detail and no edit button. search() submits the
 * text through the toolbar, lets time pass and asserts that the search view has closed.
 */
package cc.evvonix.dcapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching parents from the visit's toolbar (default role). */
public class VisitSearchTest extends AppTestBase {

    @Test
    public void searchByMobileOpensTheHitWithAllItsDetails() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        final ViewVisitActivity visit = startedVisit(main, "Ani", ViewVisitActivity.class);
        // No parent has this number, so the results layout stays gone.
        search(visit, "9000000009");
        assertEquals(View.GONE, visit.findViewById(R.id.searchLayout).getVisibility());
        search(visit, "9123400001");
        final RecyclerView hits = (RecyclerView) visit.findViewById(R.id.searchRecyclerView);
        // Waits until the results layout is visible and its first hit has been laid out.
        whileTimePasses("the search hit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visit.findViewById(R.id.searchLayout).getVisibility() == View.VISIBLE
                        && hits.findViewHolderForAdapterPosition(0) != null;
            }
        });
        assertTrue(texts(hits.findViewHolderForAdapterPosition(0).itemView).contains("Priya Sharma"));
        // The completed button stays hidden while search results are shown.
        assertEquals(View.GONE, visit.findViewById(R.id.completedBtn).getVisibility());
        click(hits.findViewHolderForAdapterPosition(0).itemView);
        ViewCustomerActivity view = nextAfterTime(visit, ViewCustomerActivity.class);

        // Waits for a child's name to appear, then checks each expected text by presence only, so
        // their order is not tested.
        List<String> shown = waitForText(view, "Diya Sharma");
        for (String text : new String[]{"Parent Details", "Priya Sharma", "9123400001", "priya.sharma@mail.example",
                "Female", "Marathi", "Yes", "Tuesday", "11am-1pm", "Child Details",
                "Aarav Sharma", "2019-04-12", "Male", "104.0", "16.5", "Malt Drink", "400 g", "Vanilla",
                "No", "Keen to try", "Kids Growth Drink 400 g",
                "Diya Sharma", "2021-09-30", "86.0", "11.2", "Plain Milk", "Chocolate", "Will decide later"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // This parent, found through search, cannot be edited from this screen, while a customer
        // added offline in the visit can be.
        assertEquals(View.GONE, view.findViewById(R.id.btnEditCustomer).getVisibility());
    }

    /** Searches from the toolbar; the search bar closes. */
    private static void search(ViewVisitActivity visit, String text) throws Exception {
        searchFromToolbar(visit, text);
        // The condition is already true; whether the search bar closed is checked by the assertion
        // below.
        whileTimePasses("the search bar to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        assertEquals(View.GONE, visit.findViewById(R.id.search_view).getVisibility());
    }
}
