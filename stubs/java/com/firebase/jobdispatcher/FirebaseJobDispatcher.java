/*
 * Stand-in for FirebaseJobDispatcher of the Firebase JobDispatcher library
 * (com.firebase:firebase-jobdispatcher), which no registry serves. Written from this app's callers
 * (SyncUtils/Util and the start-up code that schedules its job).
 */
package com.firebase.jobdispatcher;

/**
 * Front of the scheduler: builds jobs and hands them to the driver that runs them.
 */
public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Schedules the job. A job with the same tag that is already scheduled is replaced when the new
     * job says setReplaceCurrent(true), and kept (the new one dropped) otherwise.
     */
    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
