/*
 * Animation listener that removes a given view from its CoordinatorLayout once the animation ends,
 * so the view is shown only while it animates.
 */
package app.camera.callbacks;

import android.view.View;
import android.view.animation.Animation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class RemoveViewAnimationListener implements Animation.AnimationListener {
    public final CoordinatorLayout layout;
    public final View view;

    public RemoveViewAnimationListener(View view2, CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
        this.view = view2;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Removal happens only on end. The start and repeat callbacks do nothing.
        this.layout.removeView(this.view);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
