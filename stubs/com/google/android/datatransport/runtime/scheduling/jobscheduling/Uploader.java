// Stand-in for Firebase transport's uploader (not served): it owns the event store; nothing is sent.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class Uploader {
    public final SQLiteEventStore store;

    public Uploader(SQLiteEventStore store) {
        this.store = store;
    }
}
