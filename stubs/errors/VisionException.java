// Stand-in for ML Kit / MediaPipe internals (not served here); nothing in the app reaches this.
// The error its tasks throw.
package errors;

public final class VisionException extends Exception {
    public VisionException(String message) {
        super(message);
    }
}
