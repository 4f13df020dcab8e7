// Stand-in for Firebase's event-store lock (not served): runs a section of work under the store's
// lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
