// Stand-in for Firebase Sessions' session event (not served).
package o9;

public final class r_2 {
    public final String sessionId;

    public r_2(String sessionId) {
        this.sessionId = sessionId;
    }
}
