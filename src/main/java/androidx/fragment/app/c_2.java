package androidx.fragment.app;

import android.util.Log;

import app.background.AppConfig;

import java.util.concurrent.Callable;

/**
 * Runnables chosen by kind. Kind 5 runs an AppConfig task on its worker thread and hands the
 * result, or null when the task threw, to the callback on the main thread.
 */
public final class c_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public c_2(Object target, Object first, Object second, int kind) {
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
                Object result = null;
                try {
                    result = ((Callable<Object>) first).call();
                } catch (Exception e) {
                    Log.e("AppConfig", "Task failed", e);
                }
                final Object value = result;
                config.mainHandler.post(() -> {
                    if (callback != null) {
                        callback.onResult(value);
                    }
                });
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
