// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package com.google.android.datatransport.runtime.synchronization;

public final class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
