package anim;

import android.content.Context;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

/**
 * The camera screen's fades for its pop-up holders: 200 ms alpha fades that leave the view visible
 * or invisible at their end.
 */
public final class ViewAnimations {

    /**
     * Both fades use BaseCameraActivity's static helpers, so they share one timing; context is not
     * passed on.
     */
    public static void fadeIn(Context context, View view) {
        BaseCameraActivity.fadeIn(view);
    }

    public static void fadeOutAndInvisible(Context context, View view) {
        BaseCameraActivity.fadeOutAndInvisible(view);
    }
}
