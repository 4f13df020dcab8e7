/*
 * Hierarchy listener that makes every ImageView added to the watched group adjust its bounds and
 * center-crop its image; removing a child does nothing.
 */
package app.camera.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CenterCropChildListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public final void onChildViewAdded(final View parent, final View child) {
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public final void onChildViewRemoved(final View parent, final View child) {
    }
}
