package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.RequestOptions;

/**
 * This request manager hands out AppRequestBuilder instances in place of plain builders.
 */
@SuppressWarnings({"ConstantConditions", "unchecked", "rawtypes"})
public final class AppRequestManager extends RequestManager {

    protected AppRequestManager() {

        super(null, null, null, null);
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {

        // Every builder made here is an AppRequestBuilder. The casts in asBitmap, asDrawable and load depend on
        // the superclass creating its builders through this method.
        return new AppRequestBuilder<>(glide, this, resourceType, context);
    }

    @Override
    public AppRequestBuilder asBitmap() {

        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder asDrawable() {

        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(final Bitmap bitmap) {

        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> load(final Uri uri) {

        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public void setRequestOptions(final RequestOptions options) {

        // Stored options are always AppRequestOptions. Any other options are first copied into a
        // new AppRequestOptions through apply(options).
        if (options instanceof AppRequestOptions) {

            super.setRequestOptions(options);
        } else {

            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }
}
