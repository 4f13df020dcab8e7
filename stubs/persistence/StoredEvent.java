// Stand-in for Firebase transport's stored event (not served).
package persistence;

import transport.EventRecord;
import transport.TransportTarget;

public final class StoredEvent extends PersistedEvent {
    public final long id;
    public final TransportTarget target;
    public final EventRecord event;

    public StoredEvent(long id, TransportTarget target, EventRecord event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public TransportTarget getTarget() {
        return target;
    }

    @Override
    public EventRecord getEvent() {
        return event;
    }
}
