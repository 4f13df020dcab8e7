// Stand-in for Firebase Analytics' connector (not served): listeners register under an origin;
// only one listener may hold an origin.
package com.google.firebase.analytics.connector;

import java.util.HashMap;

public class AnalyticsConnector {
    public final HashMap<String, Object> listeners = new HashMap<>();

    public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, Object listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return new AnalyticsConnectorHandle();
    }

    /** The registration handle. */
    public static final class AnalyticsConnectorHandle {
    }
}
