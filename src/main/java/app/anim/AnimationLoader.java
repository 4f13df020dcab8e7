/*
 * Wraps what AnimatedVectorDrawableCompat.create returns for a resource id. The object can only be
 * made through create, and the drawable is null when it cannot be loaded.
 */
package app.anim;

import android.content.Context;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * An animated vector drawable loaded from its resource id.
 */
public final class AnimationLoader {
    public final AnimatedVectorDrawableCompat drawable;

    private AnimationLoader(AnimatedVectorDrawableCompat drawable) {
        this.drawable = drawable;
    }

    public static AnimationLoader create(Context context, int id) {
        return new AnimationLoader(AnimatedVectorDrawableCompat.create(context, id));
    }
}
