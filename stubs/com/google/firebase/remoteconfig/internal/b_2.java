// Stand-in for Firebase Remote Config's fetch handler (not served): its metadata (g); fetches
// never run.
package com.google.firebase.remoteconfig.internal;

public class b_2 {
    public final c_2 g;

    public b_2(c_2 metadata) {
        this.g = metadata;
    }
}
