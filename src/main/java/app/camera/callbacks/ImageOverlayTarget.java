/*
 * Glide listener for an overlay image load. On success it treats the coordinator layout's tag as
 * the one record of which overlay view is current: it removes that view and records this request's
 * id in its place. Both callbacks return false, so Glide still updates the target itself.
 */
package app.camera.callbacks;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ralmerel.camera.activities.CameraActivity;

import com.bumptech.glide.request.RequestListener;

/**
 * Once the overlay image is ready, removes the view whose id the layout is tagged with
 * and tags the layout with the new id.
 */
public final class ImageOverlayTarget implements RequestListener<Drawable> {

    public final CameraActivity activity;

    public final int tagId;

    public ImageOverlayTarget(final CameraActivity activity, final int tagId) {

        this.activity = activity;

        this.tagId = tagId;
    }

    @Override
    public boolean onResourceReady(final Drawable model, Object source, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {

        final ViewGroup target = this.activity.coordinatorLayout;

        // The tag must be null or an Integer view id; null means there is no earlier overlay to
        // remove.
        final Integer tagId = (Integer) target.getTag();

        if (tagId != null) {
            final View child = target.findViewById(tagId);

            if (child != null) target.removeView(child);
        }

        target.setTag(this.tagId);
        return false;
    }

    @Override
    public boolean onLoadFailed(final GlideException e, Object source, Target<Drawable> glideTarget, boolean isFirstResource) {
        return false;

    }
}
