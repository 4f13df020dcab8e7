/*
 * Animator listener that sets the activity's bubble holder to GONE when the animation it listens
 * to ends.
 */
package app.camera.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralmerel.camera.activities.BaseCameraActivity;

public final class HideSecondaryViewListener extends AnimatorListenerAdapter {
    public final BaseCameraActivity activity;

    public HideSecondaryViewListener(BaseCameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.bubbleHolder.setVisibility(View.GONE);
    }
}
