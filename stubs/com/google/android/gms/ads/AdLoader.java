// Stand-in for the ads SDK (not served here): the native ad loader and its builder. No ad is ever
// loaded, so the loaded-ad callback never runs and the listener hears of no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.zzbrk;

public class AdLoader {
    public final String adUnitId;
    public AdListener listener;

    public AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for an ad; none fills, so the listener hears of no fill. */
    public void loadAd(AdRequest request) {
        // Calls the listener at once, inside loadAd, unlike the SDK, which reports later.
        if (listener != null) {
            listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"));
        }
    }

    public static class Builder {
        public final String adUnitId;
        public AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(zzbrk.OnNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            AdLoader loader = new AdLoader(adUnitId);
            loader.listener = listener;
            return loader;
        }
    }
}
