// Stand-in for Firebase Performance's transport internals (not served here); nothing in the app reaches this.
// A metric waiting for the transport.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;

public class PendingPerfEvent {
    public Object perfMetricBuilder;
    public ApplicationProcessState appState;
}
