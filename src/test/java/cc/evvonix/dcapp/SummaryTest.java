/*
 * Drives the Summary tab against the test backend and checks that each month's list shows exactly
 * the cards expected from the visits that backend holds. The expected cards come from cards(),
 * which keeps a partner's visits inside a date range, sorts them by date and time, and turns each
 * visit into the texts its card should show. On the other side, shown() waits until the list holds
 * that many rows, and rows() reads each row's texts back for comparison. tap() finds the first
 * expected card with a given status, taps the matching row and waits for the opened screen to show
 * that card's title. The tests also cover the role-specific visit screens, returning to the tab,
 * token expiry and Retry after a failed load.
 */
package cc.evvonix.dcapp;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The Summary tab: this month's and last month's visits from the server. */
public class SummaryTest extends AppTestBase {

    /**
     * Parses the backend's visitDate strings (day name, two-digit day, short month, four-digit
     * year); Locale.US keeps day and month names in English whatever the JVM's default locale is.
     */
    private static final DateTimeFormatter VISIT_DATE = DateTimeFormatter.ofPattern("E dd MMM yyyy", Locale.US);
    /**
     * Fixed once when the class loads; thisMonth and lastMonth measure both of their ranges from
     * this day.
     */
    private static final LocalDate FIRST = LocalDate.now().withDayOfMonth(1);

    /**
     * Clicks the first child of the view that waitForSummary returns, then expects the bottom
     * navigation to show the Summary item. Both month tabs must list exactly the expected cards,
     * and a Scheduled visit opened from the list must hide the completed and add-customer buttons.
     */
    @Test
    public void homeSummaryCardOpensMonthListsAndAVisitReadOnly() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        click(waitForSummary(main).getChildAt(0));
        assertEquals(R.id.navigation_summary, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());

        // The expected list is built first because its size tells shown() how many rows to wait
        // for.
        List<List<String>> thisMonth = thisMonth("AP10021");
        assertEquals(thisMonth, rows(shown(main, R.id.thisMonthSummaryRecyclerView, thisMonth.size())));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        List<List<String>> lastMonth = lastMonth("AP10021");
        assertEquals(lastMonth, rows(shown(main, R.id.lastMonthSummaryRecyclerView, lastMonth.size())));

        // A scheduled visit opened from the summary offers no Start button.
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Uses the first this-month card whose texts contain Scheduled; if the backend holds no
        // such visit this month, tap runs off the end of the list and throws.
        final ViewVisitActivity visit = tap(main, R.id.thisMonthSummaryRecyclerView, thisMonth, "Scheduled", ViewVisitActivity.class);
        // Once loading ends, the visit screen shows either the no-data view or its customer list;
        // waiting for either keeps the visibility asserts below from running early.
        waitUntil("the visit's customers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visit.findViewById(R.id.noData).isShown() || visit.findViewById(R.id.viewVisitRecyclerView).isShown();
            }
        });
        assertFalse(visit.findViewById(R.id.completedBtn).isShown());
        assertFalse(visit.findViewById(R.id.addCustomer).isShown());
    }

    /**
     * After the user goes to Home and comes back, both month lists must be rebuilt with the same
     * cards.
     */
    @Test
    public void listsShowAgainAfterLeavingTheSummaryTab() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        tab(main, R.id.navigation_summary);
        shown(main, R.id.thisMonthSummaryRecyclerView, thisMonth("AP10021").size());
        tab(main, R.id.navigation_home);
        // Waiting for Home's summary makes sure that screen has finished loading before the switch
        // back to Summary.
        waitForSummary(main);
        tab(main, R.id.navigation_summary);
        assertEquals(thisMonth("AP10021"), rows(shown(main, R.id.thisMonthSummaryRecyclerView, thisMonth("AP10021").size())));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(lastMonth("AP10021"), rows(shown(main, R.id.lastMonthSummaryRecyclerView, lastMonth("AP10021").size())));
    }

    /**
     * For the ensure role, a completed this-month visit of partner AP20031 must open
     * ViewVisitEnsureActivity; tap fails unless that screen opens and shows the visit's title.
     */
    @Test
    public void ensureUserOpensTheEnsureVisitScreen() throws Exception {
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        tab(main, R.id.navigation_summary);
        tap(main, R.id.thisMonthSummaryRecyclerView, thisMonth("AP20031"), "Completed", ViewVisitEnsureActivity.class);
    }

    /**
     * For the nepro role, the completed visit is taken from last month's tab, so both the tab and
     * the list id differ from the ensure case.
     */
    @Test
    public void neproUserOpensTheNeproVisitScreen() throws Exception {
        MainActivity main = login(NEPRO_USER, NEPRO_PASSWORD);
        tab(main, R.id.navigation_summary);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        tap(main, R.id.lastMonthSummaryRecyclerView, lastMonth("AP20032"), "Completed", ViewVisitNeproActivity.class);
    }

    /** An expired token is refreshed and the lists load; a failed load shows Retry, which loads again. */
    @Test
    public void expiredTokenRefreshesAndRetryReloadsAfterAnError() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        waitForSummary(main);
        // The token is read before it expires, so the check after loading can show that a new one
        // was issued.
        String token = backend.token(PEDIA_USER);
        backend.expireToken(PEDIA_USER);
        tab(main, R.id.navigation_summary);
        assertEquals(thisMonth("AP10021"), rows(shown(main, R.id.thisMonthSummaryRecyclerView, thisMonth("AP10021").size())));
        // The list loaded, and the backend now holds a different token, so the app must have
        // refreshed it and sent the request again.
        assertNotEquals(token, backend.token(PEDIA_USER));

        tab(main, R.id.navigation_home);
        waitForSummary(main);
        // With a different app token set, the next Summary load fails and the page shows its Retry
        // button.
        backend.setAppToken("ANOTHER_APP_TOKEN");
        tab(main, R.id.navigation_summary);
        // btnRetry is looked up inside the list's parent, so the this-month page's Retry is the
        // one waited for and clicked.
        final View thisMonth = (View) main.findViewById(R.id.thisMonthSummaryRecyclerView).getParent();
        waitUntil("the Retry button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return thisMonth.findViewById(R.id.btnRetry).isShown();
            }
        });
        // The app token is put back before the click, so the reload started by Retry succeeds.
        backend.setAppToken("YOUR_APP_TOKEN");
        click(thisMonth.findViewById(R.id.btnRetry));
        assertEquals(thisMonth("AP10021"), rows(shown(main, R.id.thisMonthSummaryRecyclerView, thisMonth("AP10021").size())));
    }

    private List<List<String>> thisMonth(String partnerId) {
        // Both ends are inclusive: the month's first day up to the day before the next month
        // starts, which is this month's last day whatever its length.
        return cards(partnerId, FIRST, FIRST.plusMonths(1).minusDays(1));
    }

    private List<List<String>> lastMonth(String partnerId) {
        // From the first day of the previous month to the day before FIRST, which is that month's
        // last day.
        return cards(partnerId, FIRST.minusMonths(1), FIRST.minusDays(1));
    }

    /** The cards of the partner's visits from from to to that the server holds, by date and time. */
    private List<List<String>> cards(String partnerId, LocalDate from, LocalDate to) {
        List<JsonObject> visits = new ArrayList<JsonObject>();
        for (JsonObject v : backend.visits(partnerId)) {
            // Converting to LocalDate lets the bounds be checked by calendar day, not by text.
            LocalDate date = LocalDate.parse(v.get("visitDate").getAsString(), VISIT_DATE);
            // Keeps from <= date <= to, so visits on either boundary day are included.
            if (!date.isBefore(from) && !date.isAfter(to)) {
                visits.add(v);
            }
        }
        // The when() keys begin with an ISO date, so text order follows date order; visits on the
        // same day are then ordered by their visitTime text.
        Collections.sort(visits, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return when(a).compareTo(when(b));
            }
        });
        List<List<String>> out = new ArrayList<List<String>>();
        for (JsonObject v : visits) {
            List<String> card = new ArrayList<String>();
            // The title is doctorName when present and visitDesc otherwise; doctorTypeDesc is
            // added only when present, so a card has four or five texts.
            card.add(v.has("doctorName") ? v.get("doctorName").getAsString() : v.get("visitDesc").getAsString());
            if (v.has("doctorTypeDesc")) {
                card.add(v.get("doctorTypeDesc").getAsString());
            }
            card.add(v.get("visitDate").getAsString());
            card.add(v.get("statusDesc").getAsString());
            // Consumer counts are written as unique/total; for example, 3 unique consumers out of
            // 5 give 3/5.
            card.add(v.get("uniqueConsumer").getAsInt() + "/" + v.get("totalConsumer").getAsInt());
            out.add(card);
        }
        return out;
    }

    private static String when(JsonObject visit) {
        // LocalDate.toString gives yyyy-MM-dd, which is followed by a space and the raw visitTime.
        return LocalDate.parse(visit.get("visitDate").getAsString(), VISIT_DATE) + " " + visit.get("visitTime").getAsString();
    }

    /** Taps the first card with that status and opens the screen it starts, showing that visit. */
    private static <T extends Activity> T tap(MainActivity main, int listId, List<List<String>> cards, String status,
                                              Class<T> screen) throws Exception {
        // The list must have exactly cards.size() rows, so index i in cards matches adapter
        // position i.
        RecyclerView list = shown(main, listId, cards.size());
        int i = 0;
        // contains() compares whole texts, so status must equal a card's statusDesc exactly; if no
        // card matches, get(i) throws IndexOutOfBoundsException.
        while (!cards.get(i).contains(status)) {
            i++;
        }
        list.scrollToPosition(i);
        // Idling the main looper after the scroll lets the RecyclerView lay out that row, so its
        // view holder is found rather than null.
        ShadowLooper.idleMainLooper();
        click(list.findViewHolderForAdapterPosition(i).itemView);
        T opened = next(main, screen);
        // Waits for the card's first text, the doctor or visit name, to confirm the opened screen
        // shows the tapped visit.
        waitForText(opened, cards.get(i).get(0));
        return opened;
    }

    /** The texts of each row, scrolling the list to each in turn as a user does. */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<List<String>>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // Scrolling and idling for each row lets off-screen rows be laid out before they are
            // read.
            ShadowLooper.idleMainLooper();
            // Rows are compared as ordered lists, so the texts within a row must appear in the
            // same order as the card's texts.
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out;
    }

    /** Waits until the list with that id is on screen with n rows. */
    private static RecyclerView shown(final MainActivity main, final int id, final int n) throws Exception {
        waitUntil("a list of " + n, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) main.findViewById(id);
                // The list must exist, be shown and have an adapter whose count is exactly n, so
                // an empty list passes only when n is 0.
                return list != null && list.isShown() && list.getAdapter() != null
                        && list.getAdapter().getItemCount() == n;
            }
        });
        // The view is looked up again because the list variable inside the callable is local to
        // it.
        return (RecyclerView) main.findViewById(id);
    }
}
