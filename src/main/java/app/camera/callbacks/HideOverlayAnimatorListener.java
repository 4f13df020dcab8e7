/*
 * Animator listener that hides the capture indicator once its flash animation ends.
 */
package app.camera.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralmerel.camera.activities.CameraActivity;

public final class HideOverlayAnimatorListener extends AnimatorListenerAdapter {
    public final com.ralmerel.camera.activities.BaseCameraActivity activity;

    public HideOverlayAnimatorListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The view is set to GONE, not made transparent, so it takes no layout space between
        // captures.
        this.activity.captureIndicator.setVisibility(View.GONE);
    }
}
