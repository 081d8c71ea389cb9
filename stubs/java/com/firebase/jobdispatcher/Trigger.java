/*
 * Stand-in for Trigger of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers.
 */
package com.firebase.jobdispatcher;

/**
 * Factory for job triggers.
 */
public final class Trigger {

    private Trigger() {
    }

    /** A window from windowStart to windowEnd seconds, counted from when the job is scheduled. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
