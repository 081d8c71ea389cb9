/*
 * Swaps one fragment at a time into the frame container from the bottom navigation bar. Each
 * fragment is tagged with its class name so the Home fragment can be found again after recreation.
 * The floating button follows the loaded tab: it is visible only for Home, and its click starts
 * the schedule visit screen through that fragment. After the views are wired, onCreate runs three
 * startup steps, each skipped once a value kept by CommonUtils says it is done: starting SyncData,
 * scheduling the upload job with FirebaseJobDispatcher, and marking attendance in Room on a
 * background thread.
 */
package cc.evvonix.dcapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

import cc.evvonix.dcapp.DatabaseUtils.AndroidDbDatasource;
import cc.evvonix.dcapp.SyncUtils.Util;
import cc.evvonix.dcapp.fragments.HomeFragment;
import cc.evvonix.dcapp.fragments.SearchFragment;
import cc.evvonix.dcapp.fragments.SummaryFragment;
import cc.evvonix.dcapp.fragments.UserFragment;
import cc.evvonix.dcapp.model.UserAttendance;
import cc.evvonix.dcapp.utils.BottomNavigationViewHelper;
import cc.evvonix.dcapp.utils.CommonUtils;
import cc.evvonix.dcapp.utils.OnSingleClickListener;

/**
 * Landing screen after login and the target of every notification: Home, Search, Summary and
 * the user's profile as bottom navigation tabs. Opening it downloads the masters until they are
 * complete, schedules the periodic upload and marks the day's attendance.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code of the schedule visit screen, answered to HomeFragment.onActivityResult.
     */
    public static final int SCHEDULE_VISIT_REQUEST_CODE = 11;

    private BottomNavigationView navigation;
    private FloatingActionButton fabScheduleVisit;
    /**
     * Set whenever the Home tab is loaded, or found by tag after recreation. The floating button
     * is made visible only together with a non-null value here, which its click relies on.
     */
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        fabScheduleVisit = (FloatingActionButton) findViewById(R.id.fabScheduleVisit);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        // Each selection builds a new fragment, so reselecting Home replaces both the shown
        // fragment and homeFragment with fresh ones. Returning false for an unknown id leaves the
        // bar's selection unchanged.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        homeFragment = new HomeFragment();
                        loadFragment(homeFragment, View.VISIBLE);
                        return true;
                    case R.id.navigation_search:
                        loadFragment(new SearchFragment(), View.GONE);
                        return true;
                    case R.id.navigation_summary:
                        loadFragment(new SummaryFragment(), View.GONE);
                        return true;
                    case R.id.navigation_user:
                        loadFragment(new UserFragment(), View.GONE);
                        return true;
                }
                return false;
            }
        });
        fabScheduleVisit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Starting the screen from the fragment rather than the activity sends the result
                // back to the fragment.
                homeFragment.startActivityForResult(new Intent(MainActivity.this, ScheduleVisitActivity.class), SCHEDULE_VISIT_REQUEST_CODE);
            }
        });
        // On first creation, selecting Home runs the listener above, which loads it and shows the
        // button. On recreation the fragment manager restores whichever fragment was shown, so
        // only the field and the button are rebuilt. A null lookup means another tab was showing,
        // since replace had removed Home.
        if (savedInstanceState == null) {
            navigation.setSelectedItemId(R.id.navigation_home);
        } else {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            fabScheduleVisit.setVisibility(homeFragment != null ? View.VISIBLE : View.GONE);
        }

        // These checks run on every onCreate, rotation included, which is why each one is gated by
        // a stored value.
        if (!CommonUtils.syncDataComplete(this)) {
            startService(new Intent(this, SyncData.class));
        }
        if (!CommonUtils.isFirebaseJobScheduled(this)) {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            dispatcher.mustSchedule(Util.createJobFor4Hr(dispatcher));
            // Written only after mustSchedule returns, so if scheduling throws, the job is tried
            // again on a later launch.
            CommonUtils.setFirebaseJobScheduled(this, CommonUtils.FIREBASE_JOB_VERSION);
        }
        if (!CommonUtils.validateAttendance(this)) {
            markAttendance();
        }
    }

    /**
     * Called by the Home summary cards: shows the Summary tab.
     */
    public void summaryCall() {
        // Going through the bar rather than loadFragment keeps the highlighted tab in step and
        // lets the listener hide the button.
        navigation.setSelectedItemId(R.id.navigation_summary);
    }

    /**
     * replace removes whatever the container held, and the class-name tag is what the restore path
     * in onCreate looks up. commit is asynchronous, so the fragment may not be attached yet when
     * the button's visibility changes.
     */
    private void loadFragment(Fragment fragment, int fabVisibility) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameContainer, fragment, fragment.getClass().getName())
                .commit();
        fabScheduleVisit.setVisibility(fabVisibility);
    }

    /**
     * Stores today's attendance, status 1 (present) with no reason, for MyJobService to upload.
     */
    private void markAttendance() {
        // The date is saved synchronously before the insert is queued. The insert runs off the
        // main thread because Room refuses database work on it by default.
        CommonUtils.setAttendanceDateInSharedPreferences(this);
        final AndroidDbDatasource db = AndroidDbDatasource.getDatabase(this);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                db.dataSyncDao().markAttendance(new UserAttendance(1, 0));
            }
        });
    }
}
