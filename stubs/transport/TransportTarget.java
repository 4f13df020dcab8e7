// Stand-in for Firebase transport's destination of events (not served): a backend name and a
// priority.
package transport;

import com.google.android.datatransport.Priority;

public final class TransportTarget {
    public final String backendName;
    public final Priority priority;

    public TransportTarget(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    public static TransportTargetImpl.Builder builder() {
        return new TransportTargetImpl.Builder();
    }

    public TransportTarget withPriority(Priority priority) {
        return new TransportTarget(backendName, priority);
    }
}
