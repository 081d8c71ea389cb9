/*
 * Fills a ViewPagerAdapter with three fragments and their tab titles, in the order the tabs
 * appear, and binds it to the TabLayout; the action bar's up arrow acts as back.
 */
package cc.evvonix.dcapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cc.evvonix.dcapp.fragments.CurrentManageVisitFragment;
import cc.evvonix.dcapp.fragments.FutureManageVisitFragment;
import cc.evvonix.dcapp.fragments.LastThirtyDaysManageVisitFragment;
import cc.evvonix.dcapp.utils.ViewPagerAdapter;

/**
 * Opened by Home's "See all": the partner's visits from the server in three tabs, current, future
 * and the last 30 days.
 */
public class ManageVisitActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_visit);
        setTitle("Manage Visits");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpagers);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(new CurrentManageVisitFragment(), "Current");
        viewPagerAdapter.addFragments(new FutureManageVisitFragment(), "Future");
        viewPagerAdapter.addFragments(new LastThirtyDaysManageVisitFragment(), "Last 30 Days");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three pages, a limit of two keeps every page alive from any position, so switching
        // tabs does not destroy and rebuild a page's view.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Handling it as back
        // returns to the screen that opened this one rather than to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
