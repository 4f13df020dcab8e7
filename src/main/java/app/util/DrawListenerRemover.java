package app.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Created by FirstDrawListener so the draw listener is removed from a layout callback rather than
 * from inside onDraw itself.
 */
public final class DrawListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FirstDrawListener listener;
    public final View view;

    public DrawListenerRemover(FirstDrawListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    // Detaches the draw listener once the next layout pass has happened.
    @Override
    public final void onGlobalLayout() {
        this.view.getViewTreeObserver().removeOnDrawListener(this.listener);
    }
}
