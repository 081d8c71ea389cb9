/*
 * Stand-in for Job of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers (SyncUtils/Util).
 */
package com.firebase.jobdispatcher;

/**
 * What to run (a JobService), under which tag, when (trigger, recurring) and under which
 * constraints. Built with FirebaseJobDispatcher.newJobBuilder().
 */
public final class Job {
    private final Class<? extends JobService> service;
    private final String tag;
    private final boolean replaceCurrent;
    private final RetryStrategy retryStrategy;
    private final boolean recurring;
    private final JobTrigger.ExecutionWindowTrigger trigger;
    private final int constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
        recurring = builder.recurring;
        trigger = builder.trigger;
        constraints = builder.constraints;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    String getTag() {
        return tag;
    }

    boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    boolean isRecurring() {
        return recurring;
    }

    JobTrigger.ExecutionWindowTrigger getTrigger() {
        return trigger;
    }

    /** The Constraint flags, or-ed together. */
    int getConstraints() {
        return constraints;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_LINEAR;
        private boolean recurring;
        private JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(0, 0);
        private int constraints;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** True: scheduling replaces an already scheduled job with the same tag; false keeps the earlier one. */
        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        /**
         * Lifetime.FOREVER is the only value used; GooglePlayDriver keeps every job for the life
         * of the app process (see Lifetime), so there is nothing to record.
         */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger.ExecutionWindowTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = 0;
            for (int constraint : constraints) {
                this.constraints |= constraint;
            }
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
