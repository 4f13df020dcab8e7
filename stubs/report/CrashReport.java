// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
package report;

import java.nio.charset.Charset;

public final class CrashReport {
    public static Charset CHARSET;
}
