/*
 * Runs an action once, right after a view's first draw, by posting it to the main thread, and
 * removes itself from the view on the following layout pass.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

import frames.DrawRunnable;

public final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final Runnable action;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicReference<View> pendingView;

    public FirstDrawListener(View view, DrawRunnable action) {
        this.pendingView = new AtomicReference<>(view);
        this.action = action;
    }

    // Runs the action only for the first draw of the view.
    @Override
    public final void onDraw() {
        // Swapping in null lets only the first draw, even across threads, get the view, so the
        // action is posted at most once.
        View view = this.pendingView.getAndSet(null);
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new DrawListenerRemover(this, view));
            // Posting at the front puts the action ahead of messages already waiting on the main
            // looper.
            this.handler.postAtFrontOfQueue(this.action);
        }
    }
}
