// Stand-in for Firebase Crashlytics' logger (not served).
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    public static final Logger DEFAULT_LOGGER = new Logger();

    public void d(String message) {
        // Always logs, unlike Crashlytics, which checks Log.isLoggable.
        Log.d("FirebaseCrashlytics", message);
    }

    public void w(String message, Throwable e) {
        Log.w("FirebaseCrashlytics", message, e);
    }
}
