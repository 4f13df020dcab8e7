// Stand-in for Firebase's event-store lock (not served): runs a section of work under the store's
// lock.
package sync;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
