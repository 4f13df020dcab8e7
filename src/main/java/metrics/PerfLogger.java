/*
 * A lazily created, process-wide logger that writes to Android's log under one fixed tag at warn,
 * debug, info and error levels. Nothing is logged until debugEnabled is set. Construction also
 * fetches the shared MetricsProbe, creating it under that class's lock if needed.
 */
package metrics;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {

    public static volatile PerfLogger instance; // SINGLETON INSTANCE
    public final MetricsProbe helper;
    public boolean debugEnabled=false;

    public PerfLogger() {
        MetricsProbe probe;
        synchronized (MetricsProbe.class) {
            if (MetricsProbe.instance == null) {
                MetricsProbe.instance = new MetricsProbe();
            }
            probe = MetricsProbe.instance;
        }
        helper = probe;
    }

    public static PerfLogger getInstance() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized(PerfLogger.class) {
                if (instance == null) { instance = new PerfLogger(); }
            }
        }
        return instance;
    }

    public  void warn(final String msg) {
        if (debugEnabled) Log.w("FirebasePerformance", msg);
    }

    public void debug(final String msg) {
        if (debugEnabled) Log.d("FirebasePerformance", msg);
    }

    public  void infoFormat(final String format, final Object... args) {
        // Locale.ENGLISH keeps formatted numbers the same whatever the device language is.
        if (debugEnabled) Log.i("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }

    public void errorFormat(final String msg, final Object... args) {
        if (debugEnabled) Log.e("FirebasePerformance", String.format(Locale.ENGLISH, msg, args));
    }

    public void debugFormat(final String format, final Object... args) {
        if (debugEnabled) Log.d("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }

    public void warnFormat(final String format, final Object... args) {
        if (debugEnabled) Log.w("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }

}
