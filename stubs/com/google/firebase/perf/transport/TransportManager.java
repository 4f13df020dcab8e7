// Stand-in for Firebase Performance's transport internals (not served here); nothing in the app reaches this.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

public class TransportManager {
    public void log(TraceMetric traceMetric, ApplicationProcessState appState) {
    }

    public void syncLog(Object perfMetricBuilder, ApplicationProcessState appState) {
    }
}
