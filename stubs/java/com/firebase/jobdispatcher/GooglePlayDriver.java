/*
 * Stand-in for GooglePlayDriver of the Firebase JobDispatcher library
 * (com.firebase:firebase-jobdispatcher), which no registry serves. Instead of handing jobs to Google
 * Play services it runs them itself, in the app process, on the main thread's Handler.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs scheduled jobs the way a system scheduler would:
 * <ul>
 * <li>when the job's execution window opens (windowStart seconds after scheduling) it checks the
 * job's constraints; if they do not hold it checks again every 30 seconds, and runs the job as soon
 * as they do;</li>
 * <li>a run starts the job's JobService with an Intent (action ACTION_EXECUTE, extras with the tag
 * and run number), whose onStartJob gets the JobParameters;</li>
 * <li>when the service calls jobFinished, a recurring job waits for its next window (one window in
 * every period of windowEnd seconds, counted from scheduling), a one-off job is forgotten, and a job
 * that asked for a reschedule runs again after its RetryStrategy's back-off.</li>
 * </ul>
 * Jobs are kept for the life of the app process.
 */
public class GooglePlayDriver {

    /** Action of the Intent that starts a JobService for a run. */
    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";
    static final String EXTRA_RUN_ID = "com.firebase.jobdispatcher.RUN_ID";

    private static final long CONSTRAINT_RECHECK_MILLIS = 30 * 1000L;

    /**
     * Scheduled jobs by tag, of the application they were scheduled in (a process has one; tests
     * make a new one for each test). Only touched on the main thread.
     */
    private static Map<String, ScheduledJob> jobs = new HashMap<String, ScheduledJob>();
    private static Context jobsApplication;

    private static long lastRunId = 0;

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void schedule(Job job) {
        Map<String, ScheduledJob> scheduledJobs = jobsOf(context);
        ScheduledJob current = scheduledJobs.get(job.getTag());
        if (current != null) {
            if (!job.shouldReplaceCurrent()) {
                return;
            }
            current.drop();
        }
        ScheduledJob scheduled = new ScheduledJob(context, job);
        scheduledJobs.put(job.getTag(), scheduled);
        scheduled.armAt(scheduled.origin + job.getTrigger().getWindowStart() * 1000L);
    }

    /** Called by JobService when it begins a run, so that a replacement can stop it. */
    static void onJobStarted(JobService service, JobParameters params) {
        ScheduledJob scheduled = jobsOf(service.getApplicationContext()).get(params.getTag());
        if (scheduled != null && scheduled.running && scheduled.runId == params.getRunId()) {
            scheduled.service = service;
        }
    }

    /** Called by JobService.jobFinished. */
    static void onJobFinished(Context context, JobParameters params, boolean needsReschedule) {
        ScheduledJob scheduled = jobsOf(context.getApplicationContext()).get(params.getTag());
        if (scheduled != null && scheduled.running && scheduled.runId == params.getRunId()) {
            scheduled.finished(needsReschedule);
        }
    }

    private static Map<String, ScheduledJob> jobsOf(Context applicationContext) {
        if (jobsApplication != applicationContext) {
            jobs = new HashMap<String, ScheduledJob>();
            jobsApplication = applicationContext;
        }
        return jobs;
    }

    /** One scheduled job and the state of its runs. */
    private static final class ScheduledJob implements Runnable {
        final Context context;
        final Job job;
        final Handler handler = new Handler(Looper.getMainLooper());
        /** Uptime at scheduling; the recurring windows are counted from it. */
        final long origin = SystemClock.uptimeMillis();
        boolean running;
        long runId;
        long runStartedAt;
        int failedRuns;
        /** The service doing the current run, once it has started it. */
        JobService service;

        ScheduledJob(Context context, Job job) {
            this.context = context;
            this.job = job;
        }

        void armAt(long uptimeMillis) {
            handler.removeCallbacks(this);
            handler.postAtTime(this, Math.max(uptimeMillis, SystemClock.uptimeMillis()));
        }

        /** The window is open (or a retry or constraint check is due). */
        @Override
        public void run() {
            if (!constraintsHold()) {
                armAt(SystemClock.uptimeMillis() + CONSTRAINT_RECHECK_MILLIS);
                return;
            }
            running = true;
            runId = ++lastRunId;
            runStartedAt = SystemClock.uptimeMillis();
            Intent intent = new Intent(context, job.getService())
                    .setAction(ACTION_EXECUTE)
                    .putExtra(EXTRA_TAG, job.getTag())
                    .putExtra(EXTRA_RUN_ID, runId);
            context.startService(intent);
        }

        boolean constraintsHold() {
            if ((job.getConstraints() & Constraint.ON_ANY_NETWORK) != 0) {
                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    return false;
                }
            }
            return true;
        }

        void finished(boolean needsReschedule) {
            endRun();
            if (needsReschedule) {
                failedRuns++;
                armAt(SystemClock.uptimeMillis() + job.getRetryStrategy().getBackoffMillis(failedRuns));
            } else if (job.isRecurring()) {
                failedRuns = 0;
                // The next window is the one of the first period that begins after this run began.
                long period = job.getTrigger().getWindowEnd() * 1000L;
                long nextPeriod = (runStartedAt - origin) / period + 1;
                armAt(origin + nextPeriod * period + job.getTrigger().getWindowStart() * 1000L);
            } else {
                jobsOf(context).remove(job.getTag());
            }
        }

        /** Replaced by a new job with the same tag: no more runs, and a run in progress is stopped. */
        void drop() {
            handler.removeCallbacks(this);
            if (running) {
                JobService runningService = service;
                JobParameters params = new JobParameters(job.getTag(), runId);
                endRun();
                if (runningService != null) {
                    runningService.stopJob(params);
                }
            }
        }

        private void endRun() {
            running = false;
            service = null;
        }
    }
}
