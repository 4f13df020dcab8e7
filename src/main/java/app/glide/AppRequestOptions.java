/*
 * Glide request options subclass whose overrides delegate to RequestOptions and narrow each result
 * to AppRequestOptions, so option chains keep this type. AppRequestManager.setRequestOptions
 * stores only this type and copies any other options into a new instance through apply. The casts
 * hold because the superclass returns this instance or a clone, and cloning keeps the runtime
 * class.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

/**
 * The suppressions cover the unchecked casts of superclass results and lock() discarding what
 * super.lock() returns.
 */
@SuppressWarnings({"unchecked", "RedundantCast", "CheckResult"})
public final class AppRequestOptions extends RequestOptions {

    @Override
    public AppRequestOptions transform(final Transformation<Bitmap> transformation) {

        // The superclass applies it as a required transformation.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions useAnimationPool(final boolean flag) {

        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public AppRequestOptions apply(final BaseRequestOptions<?> other) {

        // Copies every field set on other into this instance, overwriting values already set;
        // fields unset on other are left alone.
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    public AppRequestOptions autoClone() {

        // Locks the options and marks them so that a later change is made on a clone instead of
        // failing on the locked instance.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions clone() {

        // Produces a separate copy, which is also how changes to auto-cloned options are applied.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(final Class<?> resourceClass) {

        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(final DiskCacheStrategy strategy) {

        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestOptions downsample(final DownsampleStrategy strategy) {

        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public AppRequestOptions lock() {

        // This sets the flag on this instance through the superclass and returns it.
        super.lock();
        return this;
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {

        // Optional transformations are skipped for resource types without a matching
        // transformation instead of failing the load.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {

        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {

        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public AppRequestOptions override(int width, int height) {

        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions placeholder(final Drawable drawable) {

        return (AppRequestOptions) super.placeholder(drawable);
    }

    @Override
    public AppRequestOptions priority(final Priority priority) {

        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions set(final Option option, final Object value) {

        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(final Key signature) {

        // The signature joins the cache keys, so changing it keeps earlier cached results from
        // being reused.
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    public AppRequestOptions skipMemoryCache(final boolean skip) {

        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public AppRequestOptions theme(final Resources.Theme theme) {

        return (AppRequestOptions) super.theme(theme);
    }
}
