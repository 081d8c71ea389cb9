/*
 * Stand-in for JobService of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers (SyncUtils/MyJobService).
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * A service that GooglePlayDriver starts for each run of a job. onStartJob runs on the main thread;
 * returning true means the work goes on and the subclass calls jobFinished when it is done, false
 * means the run is already over. The service stops itself when no run is open.
 */
public abstract class JobService extends Service {

    /** Open runs by run number. */
    private final Map<Long, JobParameters> openRuns = new HashMap<Long, JobParameters>();

    public abstract boolean onStartJob(JobParameters job);

    /**
     * Called when the scheduler stops a run before jobFinished (the job was replaced). The return
     * value asks for a retry; a replaced job is not retried.
     */
    public abstract boolean onStopJob(JobParameters job);

    /**
     * Ends the run. needsReschedule asks for the run to be repeated after the job's retry back-off;
     * otherwise a recurring job waits for its next window. Later calls for the same run do nothing.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (openRuns.remove(job.getRunId()) == null) {
            return;
        }
        GooglePlayDriver.onJobFinished(this, job, needsReschedule);
        stopIfIdle();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && GooglePlayDriver.ACTION_EXECUTE.equals(intent.getAction())) {
            execute(intent);
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    /** GooglePlayDriver starts the service for each run; nothing binds to it. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Begins the run the Intent from GooglePlayDriver describes. */
    private void execute(Intent intent) {
        JobParameters params = new JobParameters(intent.getStringExtra(GooglePlayDriver.EXTRA_TAG),
                intent.getLongExtra(GooglePlayDriver.EXTRA_RUN_ID, 0));
        openRuns.put(params.getRunId(), params);
        GooglePlayDriver.onJobStarted(this, params);
        if (!onStartJob(params)) {
            jobFinished(params, false);
        }
    }

    /** Stops a run for the scheduler; GooglePlayDriver has already closed it on its side. */
    void stopJob(JobParameters job) {
        if (openRuns.remove(job.getRunId()) == null) {
            return;
        }
        onStopJob(job);
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (openRuns.isEmpty()) {
            stopSelf();
        }
    }
}
