package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import p3.h_2;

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

        // Every builder made here is an AppRequestBuilder. The casts in l, m and load depend on
        // the superclass creating its builders through this method.
        return new AppRequestBuilder<>(k, this, resourceType, l);
    }

    @Override
    public AppRequestBuilder l() {

        return (AppRequestBuilder) super.l();
    }

    @Override
    public AppRequestBuilder m() {

        return (AppRequestBuilder) super.m();
    }

    @Override
    public AppRequestBuilder<Drawable> load(final Bitmap s) {

        return (AppRequestBuilder<Drawable>) super.load(s);
    }

    @Override
    public AppRequestBuilder<Drawable> load(final Uri s) {

        return (AppRequestBuilder<Drawable>) super.load(s);
    }

    @Override
    public void s(final h_2 options) {

        // Stored options are always AppRequestOptions. Any other options are first copied into a
        // new AppRequestOptions through a(options).
        if (options instanceof AppRequestOptions) {

            super.s(options);
        } else {

            super.s(new AppRequestOptions().a(options));
        }
    }
}
