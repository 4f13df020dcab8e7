// Stand-in for WorkManager's constraint-tracking worker internals (not served here); nothing in the app reaches this.
// Its lock (p), whether it must retry (q) and its result future (r).
package work;

import futures.Settable;

public class ConstraintTrackingWorker {
    public final Object p = new Object();
    public boolean q;
    public final Settable<androidx.work.ListenableWorker.Result> r = new Settable<>();
}
