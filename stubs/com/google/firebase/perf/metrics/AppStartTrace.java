// Stand-in for Firebase Performance's app-start trace (not served here); nothing in the app reaches this.
// Its transport (l).
package com.google.firebase.perf.metrics;

import perfdata.ProcessState;
import perfdata.TraceRecord;

public class AppStartTrace {
    public final Transport l = new Transport();

    public static final class Transport {
        public void d(TraceRecord record, ProcessState state) {
        }
    }
}
