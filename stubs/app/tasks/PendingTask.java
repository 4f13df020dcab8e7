// Stand-in for Play services base internals (not served here); nothing in the app reaches this.
// A task.
package app.tasks;

public abstract class PendingTask<T> {
}
