/*
 * Glide request builder subclass in which every override delegates to RequestBuilder and narrows
 * the result back to AppRequestBuilder, so chained calls keep this type. The casts rely on the
 * superclass returning either this instance or a clone of it, and cloning keeps the runtime class.
 * AppRequestManager.as creates its builders through the package-private constructor, and its own
 * casts to this type depend on that.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

/**
 * The suppressions cover the unchecked casts of each superclass result and lock() discarding the
 * value returned by super.lock().
 */
@SuppressWarnings({"unchecked", "RedundantCast", "CheckResult"})
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    protected AppRequestBuilder() {

        super(null, null, null, null);
    }

    // The four arguments pass straight to RequestBuilder; transcodeClass fixes the resource type,
    // such as Drawable or Bitmap, that the built request delivers.
    AppRequestBuilder(final Glide glide, final RequestManager requestManager,
            final Class<TranscodeType> transcodeClass, final Context context) {

        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transition(final TransitionOptions<?, ? super TranscodeType> t) {

        return (AppRequestBuilder<TranscodeType>) super.transition(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> listener(final RequestListener<TranscodeType> t) {

        // Replaces any listeners added earlier, whereas addListener appends to them.
        return (AppRequestBuilder<TranscodeType>) super.listener(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(final Uri s) {

        return (AppRequestBuilder<TranscodeType>) super.load(s);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(final Bitmap s) {

        return (AppRequestBuilder<TranscodeType>) super.load(s);
    }

    @Override
    public AppRequestBuilder<TranscodeType> addListener(final RequestListener<TranscodeType> t) {

        // Appends to the listeners already set, so each registered listener is called for the
        // request.
        return (AppRequestBuilder<TranscodeType>) super.addListener(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(final BaseRequestOptions<?> t) {

        // Fields set on the given options overwrite the same fields here; fields left unset there
        // keep their current values.
        return (AppRequestBuilder<TranscodeType>) super.apply(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(final Object t) {

        // Accepts any model type; Glide picks a loader for it from its registered model loaders at
        // load time.
        return (AppRequestBuilder<TranscodeType>) super.load(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> transform(final Transformation<Bitmap> v) {

        // The superclass applies it as a required transformation.
        return (AppRequestBuilder<TranscodeType>) super.transform(v);
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalFitCenter() {

        // Optional transformations are skipped for resource types without a matching
        // transformation, while centerCrop below is required.
        return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public AppRequestBuilder<TranscodeType> lock() {

        // This sets the flag on this instance through the superclass and returns it.
        super.lock();
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> useAnimationPool(final boolean flag) {

        return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {

        // Width and height give the target size in pixels that the resource is loaded at.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(Drawable d) {

        return (AppRequestBuilder<TranscodeType>) super.placeholder(d);
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> theme(Resources.Theme r) {

        return (AppRequestBuilder<TranscodeType>) super.theme(r);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class<?> d) {

        return (AppRequestBuilder<TranscodeType>) super.decode(d);
    }

    @Override
    public AppRequestBuilder<TranscodeType> set(Option o, Object o1) {

        // Option is used as a raw type here, so the value is not checked against the option's
        // declared type at compile time.
        return (AppRequestBuilder<TranscodeType>)super.set(o, o1);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(final DiskCacheStrategy l) {

        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(l);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(final DownsampleStrategy v) {

        return (AppRequestBuilder<TranscodeType>) super.downsample(v);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(Key o) {

        // The key becomes part of the cache keys, so a new signature makes earlier cached results
        // miss.
        return (AppRequestBuilder<TranscodeType>) super.signature(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {

        // Gives an independent copy whose later option changes leave this builder untouched.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
