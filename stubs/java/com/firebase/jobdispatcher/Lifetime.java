/*
 * Stand-in for Lifetime of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers: only FOREVER is used.
 */
package com.firebase.jobdispatcher;

/**
 * How long a scheduled job is kept. GooglePlayDriver keeps its jobs in the app process, so a job
 * lives until it is replaced, ends (a one-off job) or the process goes away; the app's own
 * CommonUtils.isFirebaseJobScheduled check schedules it again after that.
 */
public final class Lifetime {

    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
