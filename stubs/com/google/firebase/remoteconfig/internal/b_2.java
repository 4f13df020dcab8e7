// Stand-in for Firebase Remote Config's fetch handler (not served): its metadata (g) and a fetch
// response type; fetches never run.
package com.google.firebase.remoteconfig.internal;

public class b_2 {
    /** The fetch response statuses' table. */
    public static int[] j = new int[0];
    public final c_2 g;

    /** A fetch response. */
    public static final class a_2 {
    }

    public b_2(c_2 metadata) {
        this.g = metadata;
    }
}
