/*
 * Tests Home's "See all" screen against the visits the fake backend holds. seeAll waits for Home,
 * opens ManageVisitActivity and waits until each of the three tab lists has loaded or shows Retry.
 * visitsOf splits held visits into today, after today and the 30 days before, sorted by date then
 * time. rows turns each visit into the texts its row should show. shownRows reads the real rows by
 * scrolling to each position, so rows off screen are bound too.
 */
package cc.evvonix.dcapp;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.utils.CommonUtils;
import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home's "See all": the partner's current, future and last 30 days' visits from the server. */
public class ManageVisitTest extends AppTestBase {

    /**
     * Pattern of visitDate in the server's JSON and on the rows; visitsOf also uses it to drop the
     * time of day from today.
     */
    private static final SimpleDateFormat SHOWN = new SimpleDateFormat("E dd MMM yyyy", Locale.US);
    /**
     * Ids in tab order, so LISTS[period] matches the period numbers 0, 1 and 2 used by visitsOf
     * and rows.
     */
    private static final int[] LISTS = {R.id.currentManageRecyclerView, R.id.futureManageRecyclerView,
            R.id.lastThirtyDaysManageRecyclerView};

    @Test
    public void listsEachPeriodsVisitsAndOpensOne() throws Exception {
        ManageVisitActivity manage = openManageVisits(PEDIA_USER, PEDIA_PASSWORD);
        TabLayout tabs = (TabLayout) manage.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Current", "Future", "Last 30 Days"), Arrays.asList(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(),
                tabs.getTabAt(2).getText().toString()));
        List<JsonObject> held = backend.visits("AP10021");
        for (int period = 0; period < 3; period++) {
            List<List<String>> expected = rows(held, period);
            // Each period must hold at least one visit, or the comparison would pass on empty
            // lists.
            assertFalse(expected.isEmpty());
            assertEquals(expected, shownRows(manage, LISTS[period], expected.size()));
        }

        // The first visit of today's sorted list must be row 0 of the current list. Its id and
        // status reach the next screen in the "visitDto" extra.
        JsonObject first = visitsOf(held, 0).get(0);
        click(row(list(manage, R.id.currentManageRecyclerView), 0));
        ViewVisitActivity visit = next(manage, ViewVisitActivity.class);
        VisitDtoOffline opened = (VisitDtoOffline) visit.getIntent().getSerializableExtra("visitDto");
        assertEquals(first.get("visitId").getAsString(), opened.getVisitId());
        assertEquals(first.get("status").getAsInt(), opened.getStatus().intValue());
    }

    @Test
    public void aPartnerWithNoVisitsSeesEmptyPeriods() throws Exception {
        // A user with no visits on the backend gets visible, empty lists, no error text and no
        // toast.
        ManageVisitActivity manage = openManageVisits("new.user", "New@12345");
        for (int id : LISTS) {
            assertEquals(View.VISIBLE, list(manage, id).getVisibility());
            assertEquals(0, list(manage, id).getChildCount());
        }
        assertFalse(texts(manage.getWindow().getDecorView()).contains("Could not load the data. Please try again."));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anExpiredTokenIsRenewedAndAnEnsureVisitOpensItsScreen() throws Exception {
        // Held visits are read before login. Expiring the token after login makes See all's load
        // renew it, and the future list must still match.
        List<JsonObject> held = backend.visits("AP20031");
        MainActivity main = login(ENSURE_USER, ENSURE_PASSWORD);
        backend.expireToken(ENSURE_USER);
        ManageVisitActivity manage = seeAll(main);
        List<List<String>> future = rows(held, 1);
        assertEquals(future, shownRows(manage, R.id.futureManageRecyclerView, future.size()));

        click(row(list(manage, R.id.futureManageRecyclerView), 0));
        // An Ensure visit opens the Ensure visit screen rather than ViewVisitActivity.
        ViewVisitEnsureActivity visit = next(manage, ViewVisitEnsureActivity.class);
        assertEquals(visitsOf(held, 1).get(0).get("visitId").getAsString(),
                ((VisitDtoOffline) visit.getIntent().getSerializableExtra("visitDto")).getVisitId());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        // A different app token makes the backend refuse the load with the "Old version APP."
        // toast. The page then hides its list and shows Retry.
        backend.setAppToken("a newer app's token");
        final ManageVisitActivity manage = seeAll(main);
        waitUntil("the error view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(manage, R.id.futureManageRecyclerView).getVisibility() == View.GONE
                        && texts(page(manage, R.id.futureManageRecyclerView)).contains("Retry");
            }
        });
        assertTrue(ShadowToast.showedToast("Old version APP."));

        // Restoring the app's real token lets the retry load the list.
        backend.setAppToken(CommonUtils.appToken);
        click(page(manage, R.id.futureManageRecyclerView).findViewById(R.id.btnRetry));
        List<List<String>> future = rows(backend.visits("AP10021"), 1);
        assertEquals(future, shownRows(manage, R.id.futureManageRecyclerView, future.size()));
    }

    private static ManageVisitActivity openManageVisits(String user, String password) throws Exception {
        return seeAll(login(user, password));
    }

    private static ManageVisitActivity seeAll(final MainActivity main) throws Exception {
        // The See all button exists only once Home's layout is inflated.
        waitUntil("Home", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.seeAll) != null;
            }
        });
        click(main.findViewById(R.id.seeAll));
        final ManageVisitActivity manage = next(main, ManageVisitActivity.class);
        // A page counts as done when its progress view is hidden or it shows Retry, so a failing
        // load does not block the wait.
        waitUntil("the three lists loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int id : LISTS) {
                    if (page(manage, id).findViewById(R.id.ProgressView).getVisibility() == View.VISIBLE
                            && !texts(page(manage, id)).contains("Retry")) {
                        return false;
                    }
                }
                return true;
            }
        });
        return manage;
    }

    private static RecyclerView list(Activity manage, int id) {
        return (RecyclerView) manage.findViewById(id);
    }

    /** The tab's page: its list and its loading / error view. */
    private static View page(Activity manage, int id) {
        // The list's grandparent holds the list, the progress view and the retry button, which are
        // then found by id inside it.
        return (View) manage.findViewById(id).getParent().getParent();
    }

    /** The texts of the list's rows, scrolled to one by one, once it has that many. */
    private static List<List<String>> shownRows(Activity manage, int id, final int count) throws Exception {
        final RecyclerView list = list(manage, id);
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getItemCount covers every item, bound or not, while the child count shows at
                // least one row is laid out.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                        && list.getChildCount() > 0;
            }
        });
        List<List<String>> out = new ArrayList<List<String>>();
        for (int i = 0; i < count; i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    /** The list's row at that position, scrolled to. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out holders. The scroll is followed by
        // 100 ms of main-looper time so the layout pass binds that position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The held visits of the period (0 today, 1 after today, 2 the 30 days before today), by date
     * and time as the server sends them.
     */
    private static List<JsonObject> visitsOf(List<JsonObject> held, int period) throws Exception {
        // Formatting and parsing today again drops its time of day, so equals and before compare
        // whole days.
        Calendar c = Calendar.getInstance();
        String today = SHOWN.format(c.getTime());
        Date todayDate = SHOWN.parse(today);
        c.setTime(todayDate);
        c.add(Calendar.DAY_OF_MONTH, -30);
        Date monthAgo = c.getTime();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : held) {
            Date date = SHOWN.parse(v.get("visitDate").getAsString());
            // Period 0 keeps visits on today's date, 1 those after it, and 2 those from 30 days
            // back (inclusive) up to yesterday. A visit 30 days ago is kept; one 31 days ago is
            // not.
            if (period == 0 ? date.equals(todayDate) : period == 1 ? date.after(todayDate)
                    : !date.before(monthAgo) && date.before(todayDate)) {
                out.add(v);
            }
        }
        // the server sends them by date and time
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                try {
                    // Same-day visits are ordered by comparing their visitTime strings.
                    int byDate = SHOWN.parse(a.get("visitDate").getAsString()).compareTo(SHOWN.parse(b.get("visitDate").getAsString()));
                    return byDate != 0 ? byDate : a.get("visitTime").getAsString().compareTo(b.get("visitTime").getAsString());
                } catch (ParseException e) {
                    // compare cannot throw a checked exception, so a parse failure is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        return out;
    }

    /** The rows a list should show for the period: name, doctor's mobile, date, status, counts. */
    private static List<List<String>> rows(List<JsonObject> held, int period) throws Exception {
        List<JsonObject> visits = visitsOf(held, period);
        List<List<String>> out = new ArrayList<List<String>>();
        for (JsonObject v : visits) {
            List<String> row = new ArrayList<String>();
            // A visit with a doctor shows the doctor's name and mobile; one without shows its
            // visitDesc in their place.
            if (v.has("doctorName")) {
                row.add(v.get("doctorName").getAsString());
                row.add(v.get("doctorMobileNo").getAsString());
            } else {
                row.add(v.get("visitDesc").getAsString());
            }
            row.add(v.get("visitDate").getAsString());
            row.add(v.get("statusDesc").getAsString());
            // The counts show as the unique number and then "/" with the total, for example "3"
            // and "/5".
            row.add(v.get("uniqueConsumer").getAsString());
            row.add("/" + v.get("totalConsumer").getAsString());
            out.add(row);
        }
        return out;
    }
}
