/*
 * AdListener whose every callback only calls the AdListener default, so ad clicks, loads, failures
 * and impressions cause no extra action; onCreate in BaseCameraActivity attaches one to the native
 * AdLoader.
 */
package com.ralmerel.camera.activities;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdListener extends AdListener {

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }
}
