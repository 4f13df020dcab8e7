// Stand-in for WorkManager's future internals (not served here); nothing in the app reaches this.
// A listenable future.
package listenable;

public class ListenableFutureWrapper {
}
