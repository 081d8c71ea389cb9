/*
 * Stand-in for JobTrigger of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers: only the execution window is used.
 */
package com.firebase.jobdispatcher;

/**
 * When a job may run. Made by Trigger.
 */
public abstract class JobTrigger {

    JobTrigger() {
    }

    /**
     * The job may run from windowStart to windowEnd seconds after it is scheduled; a recurring job
     * gets one such window in every period of windowEnd seconds.
     */
    public static final class ExecutionWindowTrigger extends JobTrigger {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }
    }
}
