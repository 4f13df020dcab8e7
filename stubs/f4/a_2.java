// Stand-in for Firebase transport's logging helper (not served).
package f4;

import android.util.Log;

public final class a_2 {
    public static String c(String tag) {
        return "TRuntime." + tag;
    }

    public static void b(String tag, String message, Throwable e) {
        Log.e(c(tag), message, e);
    }

    public static void a(Object value, String tag, String format) {
        Log.d(c(tag), String.format(format, value));
    }
}
