// Stand-in for WorkManager's foreground-work runner internals (not served here); nothing in the app reaches this.
// The runner: its future (k) and worker (n).
package s2;

import futures.BaseFuture;

public class v_2 {
    public final BaseFuture k = new BaseFuture();
    public Worker n;

    public static class Worker {
        public Object getForegroundInfoAsync() {
            return null;
        }
    }
}
