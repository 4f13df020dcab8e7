package metrics;

/**
 * The one probe per process that PerfLogger (a copy of Firebase Performance's logger, which nothing
 * in the app reaches) creates on first use and shares.
 */
public final class MetricsProbe {
    /**
     * null until PerfLogger creates it; nothing here sets it.
     */
    public static MetricsProbe instance;

    /** Told when a view is hidden; the probe records nothing for it. */
    public static void onViewHidden(android.view.View view) {
    }
}
