// Stand-in for Firebase Analytics' connector (not served): listeners register under an origin;
// only one listener may hold an origin.
package o7;

import java.util.HashMap;

public class a_2 {
    public final HashMap<String, Object> listeners = new HashMap<>();

    public b_2 d(String origin, Object listener) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, listener);
        return new b_2();
    }
}
