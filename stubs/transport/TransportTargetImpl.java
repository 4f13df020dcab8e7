// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package transport;

public final class TransportTargetImpl {
    public static final class Builder {
        public byte[] extras;

        public void setName(String name) {
        }

        public void setPriority(int priority) {
        }

        public TransportTargetImpl build() {
            return new TransportTargetImpl();
        }
    }
}
