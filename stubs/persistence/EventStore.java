// Stand-in for Firebase datatransport internals (not served here); nothing in the app reaches this.
package persistence;

import transportapi.Encoding;

public final class EventStore {
    public static Encoding encoding;

    public interface StoreFunction {
        Object apply(Object input);
    }
}
