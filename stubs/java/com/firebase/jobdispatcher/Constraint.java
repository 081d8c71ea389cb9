/*
 * Stand-in for Constraint of the Firebase JobDispatcher library (com.firebase:firebase-jobdispatcher),
 * which no registry serves. Written from this app's callers: only ON_ANY_NETWORK is used.
 */
package com.firebase.jobdispatcher;

/**
 * Conditions a job waits for; GooglePlayDriver checks them when the job's window opens and keeps
 * checking until they hold.
 */
public final class Constraint {

    /** Run only while the platform ConnectivityManager reports a connected network. */
    public static final int ON_ANY_NETWORK = 1 << 1;

    private Constraint() {
    }
}
