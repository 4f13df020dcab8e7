// Stand-in for the ads SDK (not served here): a loaded native ad and its assets. The stand-in never
// loads one.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;

public abstract class zzbrk {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(zzbrk nativeAd);
    }

    public interface Image {
        Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract Object getMediaContent();
}
