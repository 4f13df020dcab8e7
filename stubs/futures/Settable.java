// Stand-in for WorkManager's future internals (not served here); nothing in the app reaches this.
// A future completed from outside.
package futures;

public class Settable<T> extends BaseFuture {
    public boolean set(T result) {
        value = result;
        return true;
    }

    public boolean setException(Throwable e) {
        value = e;
        return true;
    }

    public boolean setFuture(Object future) {
        value = future;
        return true;
    }

    public boolean cancel(boolean interrupt) {
        value = new CancelledState();
        return true;
    }
}
