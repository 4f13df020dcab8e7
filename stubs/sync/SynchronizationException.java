// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package sync;

public final class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
