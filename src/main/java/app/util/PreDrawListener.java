package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.MainThreadStep;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hooks a view's first pre-draw to schedule two main-thread actions, then removes itself so that
 * it fires once.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable preDrawAction;
    public final Runnable frontAction;
    public final AtomicReference<View> pendingView;

    public PreDrawListener(View view, androidx.activity.MainThreadTask preDrawAction, MainThreadStep frontAction) {
        this.pendingView = new AtomicReference<>(view);
        this.preDrawAction = preDrawAction;
        this.frontAction = frontAction;
    }

    @Override
    public final boolean onPreDraw() {
        // A second call that arrives before the removal takes effect finds null and simply lets
        // drawing proceed.
        View view = this.pendingView.getAndSet(null);
        if (view == null) {
            return true;
        }

        view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.handler.post(preDrawAction);
        // frontAction jumps ahead of preDrawAction, which was posted just before it, so
        // frontAction runs first.
        this.handler.postAtFrontOfQueue(frontAction);
        // Returning true means the draw is never cancelled.
        return true;
    }
}
