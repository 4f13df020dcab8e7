// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package app.heartbeat;

public interface HeartBeatFlusher {
}
