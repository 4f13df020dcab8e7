package c9;

import android.content.Context;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

/**
 * Merged helper of the camera screen: c0 fades a pop-up holder out and leaves it invisible.
 */
public final class b_2 {
    private b_2() {
    }

    public static void c0(Context context, View view) {
        BaseCameraActivity.fadeOutAndInvisible(view);
    }
}
