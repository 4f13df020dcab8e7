// Stand-in for Firebase Performance's app-start trace (not served here); nothing in the app reaches this.
// Its transport manager.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.transport.TransportManager;

public class AppStartTrace {
    public final TransportManager transportManager = new TransportManager();
}
