// Stand-in for Play services' TaskExecutors (not served here): listeners run on the main thread.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ListenerExecutors {
    public static final Executor DEFAULT = command -> new Handler(Looper.getMainLooper()).post(command);
}
