// Stand-in for Firebase transport's uploader (not served): it owns the event store; nothing is sent.
package upload;

import persistence.EventStore;

public final class EventUploader {
    public final EventStore store;

    public EventUploader(EventStore store) {
        this.store = store;
    }
}
