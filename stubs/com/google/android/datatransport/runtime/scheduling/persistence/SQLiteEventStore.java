// Stand-in for Firebase transport's SQLite event store (not served): events kept in memory per
// target; nothing is ever uploaded. Also the datatransport internals' encoding.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.Encoding;

/**
 * Keeps events in a memory list rather than SQLite; loadEvents ignores the database and matches
 * priority only, not backend name, and tryWithCursor closes the cursor and returns null instead of
 * the function's result.
 */
public class SQLiteEventStore {
    public static Encoding encoding;
    public final EventStoreConfig config;
    public final ArrayList<PersistedEvent> events = new ArrayList<>();

    public SQLiteEventStore(EventStoreConfig config) {
        this.config = config;
    }

    public interface Function {
        Object apply(Object database);
    }

    public static final class Metadata {
        public final String name;
        public final String value;

        public Metadata(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public ArrayList loadEvents(SQLiteDatabase database, TransportContext target, int limit) {
        ArrayList<PersistedEvent> loaded = new ArrayList<>();
        for (PersistedEvent event : events) {
            if (loaded.size() < limit && event.getTransportContext().getPriority() == target.getPriority()) {
                loaded.add(event);
            }
        }
        return loaded;
    }

    public Iterable<PersistedEvent> queryPending(TransportContext target) {
        return loadEvents(null, target, config.getLoadBatchSize());
    }

    public void handleEvents(Iterable events) {
        for (Object event : events) {
            this.events.remove(event);
        }
    }

    public static Object tryWithCursor(Cursor cursor, Object function) {
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
}
