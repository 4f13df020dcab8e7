/*
 * Provides one shared instance, created on first getInstance call, that holds a single-thread
 * executor and a main-looper Handler. executeAsync wraps a callable and its callback in a
 * BackgroundStartTask and queues it on that executor, and execute, submit and loadFilters all pass
 * straight through to it. check chooses between two runnables based on AppUtils.adRequest.
 */
package app.background;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.BackgroundStartTask;

import app.ui.AppUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppConfig {
    public static AppConfig instance;
    public final ExecutorService executor;

    public final Handler mainHandler;

    public AppConfig() {
        // One thread means queued tasks run one at a time, in the order they were queued.
        executor = Executors.newFixedThreadPool(1);
        // Bound to the main looper, so anything posted through this handler runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    // Runs the callable on the single worker thread and hands its result to the callback
    public final <T> void executeAsync(Callable<T> callable, ResultCallback<T> callback) {
        BackgroundStartTask task = new BackgroundStartTask(this, callable, callback, 5);
        executor.execute(task);
    }

    /**
     * This method, submit and loadFilters behave exactly like executeAsync, so all of them share
     * the same single worker queue.
     */
    public final <T> void execute(Callable<T> callable, ResultCallback<T> callback) {
        executeAsync(callable, callback);
    }

    public final <T> void submit(Callable<T> callable, ResultCallback<T> callback) {
        executeAsync(callable, callback);
    }

    public final <T> void loadFilters(Callable<T> callable, ResultCallback<T> callback) {
        executeAsync(callable, callback);
    }

    /** Runs adPath while ads are set up (an ad request exists), else plainPath. */
    public final void check(Runnable adPath, Runnable plainPath) {
        if (AppUtils.adRequest != null) {
            adPath.run();
        } else {
            plainPath.run();
        }
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
