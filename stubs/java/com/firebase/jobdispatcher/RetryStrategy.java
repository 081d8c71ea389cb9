/*
 * Stand-in for RetryStrategy of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers: only DEFAULT_LINEAR is used.
 */
package com.firebase.jobdispatcher;

/**
 * How long GooglePlayDriver waits before running a job again after it asked for a reschedule
 * (jobFinished(..., true)).
 */
public final class RetryStrategy {

    /** 30 seconds more for each failed run in a row, at most one hour. */
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(30, 3600);

    private final int stepSeconds;
    private final int maximumSeconds;

    private RetryStrategy(int stepSeconds, int maximumSeconds) {
        this.stepSeconds = stepSeconds;
        this.maximumSeconds = maximumSeconds;
    }

    /** Delay before the retry that follows the given number of failed runs in a row (1 or more). */
    long getBackoffMillis(int failedRuns) {
        return Math.min((long) stepSeconds * failedRuns, maximumSeconds) * 1000L;
    }
}
