package cc.evvonix.dcapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.EnsureVisitTest.fromHome;
import static cc.evvonix.dcapp.EnsureVisitTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching leads by mobile number from an Ensure and a Nepro visit's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class LeadSearchTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void ensureVisitSearchOpensTheLead() throws Exception {
        MainActivity main = login(EnsureVisitTest.ENSURE_USER, EnsureVisitTest.ENSURE_PASSWORD);
        scheduleVisit(main, "Kav");
        ViewVisitEnsureActivity visit = fromHome(main, ViewVisitEnsureActivity.class);
        RecyclerView hits = search(visit, "9123400011");
        assertEquals(1, hits.getChildCount());
        assertTrue(texts(hits).contains("Suresh Reddy"));

        click(hits.getChildAt(0));
        ViewEnsureLeadActivity lead = next(visit, ViewEnsureLeadActivity.class);
        List<String> shown = shownOnceLoaded(lead, "Suresh Reddy");
        assertTrue(shown.toString(), shown.contains("1956-03-14") && shown.contains("HbA1C") && shown.contains("25.50"));
    }

    @Test
    public void neproVisitSearchOpensTheLead() throws Exception {
        MainActivity main = login(NeproVisitTest.NEPRO_USER, NeproVisitTest.NEPRO_PASSWORD);
        scheduleVisit(main, "Arj");
        ViewVisitNeproActivity visit = fromHome(main, ViewVisitNeproActivity.class);
        RecyclerView hits = search(visit, "9123400021");
        assertEquals(1, hits.getChildCount());
        assertTrue(texts(hits).contains("Ramesh Gowda"));

        click(hits.getChildAt(0));
        ViewNeproLeadActivity lead = next(visit, ViewNeproLeadActivity.class);
        List<String> shown = shownOnceLoaded(lead, "Ramesh Gowda");
        assertTrue(shown.toString(), shown.contains("1958-07-07") && shown.contains("Nephrologist")
                && shown.contains("Renal Nutrition Drink"));
        assertEquals(R.id.yesBtnHypertensionHistory,
                ((RadioGroup) lead.findViewById(R.id.radioGroupHypertensionHistory)).getCheckedRadioButtonId());
    }

    /** Opens the toolbar's search, submits the text and waits for the hits. */
    static RecyclerView search(Activity visit, String text) throws Exception {
        final Toolbar toolbar = (Toolbar) visit.findViewById(R.id.toolbar);
        waitUntil("the search button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toolbar.getMenu().findItem(R.id.action_search) != null;
            }
        });
        View button = find(toolbar, "Search");
        if (button != null) {
            click(button);
        } else {
            toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        }
        View bar = visit.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText field = (EditText) find(bar, null);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return rows(visit, R.id.searchRecyclerView, 1);
    }

    /** The first view under root showing that text, or the first EditText when text is null. */
    private static View find(View root, String text) {
        if (text == null ? root instanceof EditText
                : root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shownOnceLoaded(final Activity lead, final String name) throws Exception {
        waitUntil("the lead from the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(lead.getWindow().getDecorView()).contains(name);
            }
        });
        return texts(lead.getWindow().getDecorView());
    }
}
