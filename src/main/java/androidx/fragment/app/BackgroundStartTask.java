package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.background.AppConfig;
import app.camera.background.BackgroundJobLauncher;

import java.util.concurrent.Callable;

/**
 * Runnables chosen by kind. Kind 5 runs an AppConfig task on its worker thread and hands the
 * result, or null when the task threw, to the callback on the main thread.
 */
public final class BackgroundStartTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public BackgroundStartTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 5: {
                AppConfig config = (AppConfig) target;
                AppConfig.ResultCallback<Object> callback = (AppConfig.ResultCallback<Object>) second;
                // Stays null when the task throws, so the callback cannot tell a failure from a
                // task that returned null.
                Object result = null;
                try {
                    // The task runs on whatever thread runs this Runnable; only the callback moves
                    // to the main thread.
                    result = ((Callable<Object>) first).call();
                } catch (Exception e) {
                    Log.e("AppConfig", "Task failed", e);
                }
                final Object value = result;
                config.mainHandler.post(() -> {
                    // With a null callback, the result is dropped.
                    if (callback != null) {
                        callback.onResult(value);
                    }
                });
                return;
            }
            // The filter job below API 31: the service is started, then bound once to hand it the
            // launcher's callback.
            case 4: {
                Context context = (Context) first;
                Intent intent = (Intent) second;
                // Starting before binding keeps the service running after the connection is
                // unbound, until the service stops itself.
                context.startService(intent);
                // The connection gets the launcher and the context so it can hand over the
                // callback once connected.
                context.bindService(intent, new BackgroundJobLauncher.FilterApplyServiceConnection((BackgroundJobLauncher) target, context), Context.BIND_AUTO_CREATE);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
