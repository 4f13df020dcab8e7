// Stand-in for Firebase transport's stored event (not served): its row id, target and event.
package persistence;

import transport.EventRecord;
import transport.TransportTarget;

public abstract class PersistedEvent {
    public abstract long getId();

    public abstract TransportTarget getTarget();

    public abstract EventRecord getEvent();
}
