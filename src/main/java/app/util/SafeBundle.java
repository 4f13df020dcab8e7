/*
 * Keeps its own clone of a Bundle, so keys later put into or removed from the caller's Bundle
 * don't show here.
 */
package app.util;

import android.os.Bundle;

import metrics.PerfLogger;

public final class SafeBundle {
    public static final PerfLogger log = PerfLogger.getInstance();
    public final Bundle bundle;

    public SafeBundle() {
        this(new Bundle());
    }

    public SafeBundle(Bundle bundle) {
        this.bundle = (Bundle) bundle.clone();
    }

}
