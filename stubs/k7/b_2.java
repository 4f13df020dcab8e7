// Stand-in for Firebase Crashlytics' logger (not served).
package k7;

import android.util.Log;

public final class b_2 {
    public static final b_2 Q = new b_2();

    public void x(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public void Y(String message, Throwable e) {
        Log.w("FirebaseCrashlytics", message, e);
    }
}
