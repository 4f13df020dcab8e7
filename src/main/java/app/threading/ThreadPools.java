package app.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for short background work; threads are made on first use.
 */
public final class ThreadPools {
    /**
     * Idle threads are reused and dropped after sixty seconds; there is no upper limit on threads.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPools() {
    }
}
