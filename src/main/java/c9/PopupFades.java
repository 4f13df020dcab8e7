package c9;

import android.content.Context;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

/**
 * Merged helper of the camera screen: fadeOutAndInvisible fades a pop-up holder out and leaves it
 * invisible.
 */
public final class PopupFades {
    private PopupFades() {
    }

    /**
     * The fade itself is BaseCameraActivity's; this only forwards the view.
     */
    public static void fadeOutAndInvisible(Context context, View view) {
        BaseCameraActivity.fadeOutAndInvisible(view);
    }
}
