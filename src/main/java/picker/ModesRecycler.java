package picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal list of camera modes. While disabled (during a recording) it ignores touches.
 */
public final class ModesRecycler extends RecyclerView {

    public ModesRecycler(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, the list neither takes the gesture from its items nor scrolls on it, so
        // the mode cannot change.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && super.onTouchEvent(event);
    }
}
