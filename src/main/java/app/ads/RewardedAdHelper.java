/*
 * Loads and shows a rewarded ad, with this object as the load callback. requestAd shows a loading
 * toast and starts the asynchronous load. On success the ad is shown over the fragment's activity,
 * and a SaveCallback of kind 16 handles what follows. On failure a toast reports it, but only if
 * the fragment is still attached.
 */
package app.ads;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ads.AdSettings;

import app.callback.SaveCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ralmerel.ultrapixellite.R;


/**
 * The remove-ads offer of a screen: loads a rewarded ad and shows it; SaveCallback turns the ads
 * off when the reward is earned.
 */
public final class RewardedAdHelper extends RewardedAdLoadCallback {
    public final Fragment fragment;

    public RewardedAdHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void requestAd() {
        Toast.makeText(fragment.requireContext(), R.string.loading_reward_ad, Toast.LENGTH_SHORT).show();
        // The ad unit id comes from the shared AdSettings, and the result arrives later through
        // the overrides below.
        RewardedAd.load(fragment.requireContext(), AdSettings.adUnitId, new AdRequest(new AdRequest.Builder()), this);
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        ad.show(fragment.requireActivity(), new SaveCallback(this, 16));
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The load can finish after the fragment is detached, and requireContext would then throw,
        // so the toast is skipped.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), R.string.reward_ad_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
