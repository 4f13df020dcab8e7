// Stand-in for Firebase Performance's trace message (not served here); nothing in the app reaches this.
package com.google.firebase.perf.v1;

public class TraceMetric extends com.google.protobuf.s_2 {
    public static class Builder extends com.google.protobuf.s_2.a_2 {
    }
}
