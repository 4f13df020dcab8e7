// Stand-in for Firebase Performance internals (not served here); nothing in the app reaches this.
package com.google.firebase.perf.metrics;

public final class Trace {
    public String r;

    public void putMetric(String name, long value) {
    }
}
