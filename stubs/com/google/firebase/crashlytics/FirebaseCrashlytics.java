// Stand-in for Firebase Crashlytics (not served here): reports are accepted and kept in memory,
// nothing is sent.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> recordedExceptions = new ArrayList<>();
    public final List<String> logs = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    /** Nothing is sent: the reports stay in memory. */
    public void sendUnsentReports() {
    }
}
