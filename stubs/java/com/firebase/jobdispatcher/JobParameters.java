/*
 * Stand-in for JobParameters of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers.
 */
package com.firebase.jobdispatcher;

/**
 * Identifies one run of a job: JobService.onStartJob receives it and hands it back to jobFinished.
 */
public final class JobParameters {
    private final String tag;
    private final long runId;

    JobParameters(String tag, long runId) {
        this.tag = tag;
        this.runId = runId;
    }

    public String getTag() {
        return tag;
    }

    /** Number of this run, so that a finish from a run that was replaced is not taken for the current one. */
    long getRunId() {
        return runId;
    }
}
