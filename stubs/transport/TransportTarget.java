// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package transport;

public final class TransportTarget {
    public static TransportTargetImpl.Builder builder() {
        return new TransportTargetImpl.Builder();
    }
}
