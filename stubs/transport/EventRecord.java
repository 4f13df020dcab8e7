// Stand-in for Firebase transport's event (not served): a name and its metadata.
package transport;

import java.util.HashMap;
import java.util.Map;

public final class EventRecord {
    public final String name;
    public final Map<String, String> metadata;

    public EventRecord(String name, Map<String, String> metadata) {
        this.name = name;
        this.metadata = metadata;
    }

    public Builder toBuilder() {
        Builder builder = new Builder(name);
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static final class Builder {
        public final String name;
        public final Map<String, String> metadata = new HashMap<>();

        public Builder(String name) {
            this.name = name;
        }

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        public EventRecord build() {
            return new EventRecord(name, new HashMap<>(metadata));
        }
    }
}
