// Stand-in for Firebase transport's destination of events (not served): a backend name and a
// priority.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Priority;

import transport.TransportTargetImpl;

public final class TransportContext {
    public final String backendName;
    public final Priority priority;

    public TransportContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    public static TransportTargetImpl.Builder builder() {
        return new TransportTargetImpl.Builder();
    }

    public TransportContext withPriority(Priority priority) {
        return new TransportContext(backendName, priority);
    }
}
