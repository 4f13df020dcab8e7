// Stand-in for Firebase transport's SQLite event store (not served): events kept in memory per
// target; nothing is ever uploaded. Also the datatransport internals' encoding.
package persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import transport.TransportTarget;
import com.google.android.datatransport.Encoding;

public class EventStore {
    public static Encoding encoding;
    public final StoreConfig config;
    public final ArrayList<PersistedEvent> events = new ArrayList<>();

    public EventStore(StoreConfig config) {
        this.config = config;
    }

    public interface StoreFunction {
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

    public ArrayList loadEvents(SQLiteDatabase database, TransportTarget target, int limit) {
        ArrayList<PersistedEvent> loaded = new ArrayList<>();
        for (PersistedEvent event : events) {
            if (loaded.size() < limit && event.getTarget().getPriority() == target.getPriority()) {
                loaded.add(event);
            }
        }
        return loaded;
    }

    public Iterable<PersistedEvent> queryPending(TransportTarget target) {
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
