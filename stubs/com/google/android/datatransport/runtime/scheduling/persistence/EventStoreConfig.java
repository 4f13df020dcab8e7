// Stand-in for Firebase transport's event-store settings (not served).
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreConfig {
    public final int loadBatchSize;

    public EventStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }
}
