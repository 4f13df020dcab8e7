// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
// The holder of the native crash component once it is available.
package w7;

import java.util.concurrent.atomic.AtomicReference;

public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
