// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The shared lock.
package mlcore;

public final class SharedState {
    public static final Object lock = new Object();
}
