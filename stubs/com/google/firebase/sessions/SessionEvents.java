// Stand-in for Firebase Sessions' event encoder holder (not served): its encoder writes an event as JSON.
package com.google.firebase.sessions;

public final class SessionEvents {
    public static final com.google.firebase.encoders.DataEncoder SESSION_EVENT_ENCODER = (value, writer) -> writer.write("{\"sessionId\":\"" + ((SessionEvent) value).sessionId + "\"}");
}
