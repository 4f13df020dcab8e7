/*
 * Interpolator that eases out quadratically as 1 - (1 - t)^2, so t = 0.5 gives 0.75 and the motion
 * slows toward the end.
 */
package app.camera.callbacks;

import android.view.animation.Interpolator;

import com.ralmerel.camera.activities.BaseCameraActivity;

public final class DecelerateQuadInterpolator implements Interpolator {
    public final BaseCameraActivity activity;

    public DecelerateQuadInterpolator(final BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final float getInterpolation(final float input) {
        return (float) (1.0f - Math.pow(1.0f - input, 2.0));
    }
}
