package app.camera.callbacks;

import a3.r_2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ralmerel.camera.activities.CameraActivity;

import p3.g_2;

/**
 * Once the overlay image is ready, removes the view whose id the layout is tagged with
 * and tags the layout with the new id.
 */
public final class ImageOverlayTarget implements g_2<Drawable> {

    public final CameraActivity activity;

    public final int tagId;

    public ImageOverlayTarget(final CameraActivity activity, final int tagId) {

        this.activity = activity;

        this.tagId = tagId;
    }

    @Override
    public void l(final Drawable model) {

        final ViewGroup target = this.activity.coordinatorLayout;

        // The tag holds the id of the overlay view added last time; on the first call it is null,
        // so nothing is removed.
        final Integer tagId = (Integer) target.getTag();

        if (tagId != null) {
            final View child = target.findViewById(tagId);

            if (child != null) target.removeView(child);
        }

        // Storing the new id here lets the next call find and remove this overlay.
        target.setTag(this.tagId);
    }

    @Override
    public void h(final r_2 e) {

    }
}
