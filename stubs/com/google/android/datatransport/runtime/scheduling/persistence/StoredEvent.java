// Stand-in for Firebase transport's stored event (not served).
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Equality here is by identity; the library's persisted event compares id, target and event.
 */
public final class StoredEvent extends PersistedEvent {
    public final long id;
    public final TransportContext target;
    public final EventInternal event;

    public StoredEvent(long id, TransportContext target, EventInternal event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportContext getTransportContext() {
        return target;
    }

    @Override
    public EventInternal getEvent() {
        return event;
    }
}
