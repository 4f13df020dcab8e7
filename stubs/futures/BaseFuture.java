// Stand-in for WorkManager's future internals (not served here); nothing in the app reaches this.
// A future's state holder.
package futures;

public class BaseFuture {
    public Object value;

    public static final class CancelledState {
    }
}
