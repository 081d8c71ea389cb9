/*
 * Builds the recurring Firebase JobDispatcher job that runs MyJobService whenever any network is
 * available.
 */
package cc.evvonix.dcapp.SyncUtils;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import java.util.concurrent.TimeUnit;

public class Util {
    public static String DAILY_SYNC_4_HR_INTERVAL = "4 hour trigger";

    public static Job createJobFor4Hr(FirebaseJobDispatcher dispatcher) {

        // 50 minutes is 3000 seconds, so each run may start anywhere from immediately to 3000
        // seconds after it is scheduled.
        long interval = TimeUnit.MINUTES.toSeconds(50);
        JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(0, (int) interval);

        // setReplaceCurrent swaps out an already scheduled job with the same tag instead of adding
        // a second one. The FOREVER lifetime keeps the job across device reboots, and failed runs
        // back off linearly.
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag(DAILY_SYNC_4_HR_INTERVAL)
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(trigger)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build();
        return myJob;
    }
}
