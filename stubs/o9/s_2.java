// Stand-in for Firebase Sessions' event encoder holder (not served): a writes an event as JSON.
package o9;

public final class s_2 {
    public static final com.google.firebase.encoders.DataEncoder a = (value, writer) -> writer.write("{\"sessionId\":\"" + ((r_2) value).sessionId + "\"}");
}
