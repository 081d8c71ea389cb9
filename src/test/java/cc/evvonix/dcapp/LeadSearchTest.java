/*
 * Searches leads by mobile number from the toolbar of an Ensure visit and a Nepro visit, then
 * opens the single hit. Each test logs in as that product's user and schedules a visit by doctor
 * prefix. It then opens the visit from Home's first card and checks the lead screen's
 * server-loaded fields.
 */
package cc.evvonix.dcapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;

import java.util.List;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching leads by mobile number from an Ensure and a Nepro visit's toolbar. */
public class LeadSearchTest extends AppTestBase {

    @Test
    public void ensureVisitSearchOpensTheLead() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        scheduleVisit(main, "Kav");
        ViewVisitEnsureActivity visit = fromHome(main, 0, ViewVisitEnsureActivity.class);
        // A search with no match runs first; once it closes, the visit's button must be visible
        // again.
        searchFromToolbar(visit, "9000000009");
        assertEquals("the start button once the search closes", View.VISIBLE, visit.findViewById(R.id.completedBtn).getVisibility());
        RecyclerView hits = search(visit, "9123400011");
        // Exactly one lead holds this mobile, so the list has a single row.
        assertEquals(1, hits.getChildCount());
        assertTrue(texts(hits).contains("Suresh Reddy"));

        click(hits.getChildAt(0));
        ViewEnsureLeadActivity lead = next(visit, ViewEnsureLeadActivity.class);
        // The lead screen loads from the server; waitForText returns all texts once the name
        // appears.
        List<String> shown = waitForText(lead, "Suresh Reddy");
        assertTrue(shown.toString(), shown.contains("1956-03-14") && shown.contains("HbA1C") && shown.contains("25.50"));
    }

    @Test
    public void neproVisitSearchOpensTheLead() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        scheduleVisit(main, "Arj");
        ViewVisitNeproActivity visit = fromHome(main, 0, ViewVisitNeproActivity.class);
        RecyclerView hits = search(visit, "9123400021");
        assertEquals(1, hits.getChildCount());
        assertTrue(texts(hits).contains("Ramesh Gowda"));

        click(hits.getChildAt(0));
        ViewNeproLeadActivity lead = next(visit, ViewNeproLeadActivity.class);
        List<String> shown = waitForText(lead, "Ramesh Gowda");
        assertTrue(shown.toString(), shown.contains("1958-07-07") && shown.contains("Nephrologist")
                && shown.contains("Renal Nutrition Drink"));
        // A yes answer to hypertension history is shown as the checked yes button.
        assertEquals(R.id.yesBtnHypertensionHistory,
                ((RadioGroup) lead.findViewById(R.id.radioGroupHypertensionHistory)).getCheckedRadioButtonId());
    }

    /** Searches from the toolbar and waits for the hits. */
    private static RecyclerView search(Activity visit, String text) throws Exception {
        // rows waits until the search list holds the expected row and returns that list.
        searchFromToolbar(visit, text);
        return rows(visit, R.id.searchRecyclerView, 1);
    }
}
