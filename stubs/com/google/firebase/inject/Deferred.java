// Stand-in for Firebase components' deferred dependency (not served): its handler hears when the
// dependency becomes available.
package com.google.firebase.inject;

public final class Deferred {
    public interface DeferredHandler {
        void handle(Provider provider);
    }
}
