// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
// A crash report: its session id (c) and file (b).
package z7;

import java.io.File;

public abstract class g0_2 {
    public abstract String c();

    public abstract File b();
}
