// Stand-in for Firebase Sessions' event logger (not served); nothing is sent.
package com.google.firebase.sessions;

public final class EventGDTLogger {
}
