// Stand-in for Firebase transport's event (not served): a name and its metadata.
package com.google.android.datatransport.runtime;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds just a name and metadata, and build checks nothing; the library's event builder also
 * requires a payload and timestamps.
 */
public final class EventInternal {
    public final String name;
    public final Map<String, String> metadata;

    public EventInternal(String name, Map<String, String> metadata) {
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

        public EventInternal build() {
            return new EventInternal(name, new HashMap<>(metadata));
        }
    }
}
