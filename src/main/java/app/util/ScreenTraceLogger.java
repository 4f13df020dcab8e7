/*
 * Copies frame counts into a performance trace as metrics and writes a debug line that sums them
 * up.
 */
package app.util;

import com.google.firebase.perf.metrics.Trace;

import frames.FrameCounts;
import metrics.PerfLogger;

public final class ScreenTraceLogger {

    public static final PerfLogger log = PerfLogger.getInstance();

    public static void logScreenTrace(Trace trace, FrameCounts frameCounts) {
        int total = frameCounts.total;
        // Zero counts are skipped as metrics, but the debug line prints all three. For total 120,
        // slow 3 and frozen 0, only _fr_tot and _fr_slo are set, while the log still shows
        // _fr_fzn:0.
        if (total > 0) {
            trace.putMetric("_fr_tot", total);
        }
        int slow = frameCounts.slow;
        if (slow > 0) {
            trace.putMetric("_fr_slo", slow);
        }
        int frozen = frameCounts.frozen;
        if (frozen > 0) {
            trace.putMetric("_fr_fzn", frozen);
        }
        String traceName = trace.r;
        int loggedTotal = frameCounts.total;
        int loggedSlow = frameCounts.slow;
        StringBuilder sb = new StringBuilder();
        sb.append("Screen trace: ");
        sb.append(traceName);
        sb.append(" _fr_tot:");
        sb.append(loggedTotal);
        sb.append(" _fr_slo:");
        sb.append(loggedSlow);
        sb.append(" _fr_fzn:");
        sb.append(frozen);
        log.debug(sb.toString());
    }

}
