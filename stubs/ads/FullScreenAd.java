// Stand-in for the ads SDK (not served here): a full-screen ad that can pay a reward when shown. No ad
// fills, so none is ever shown and no reward is earned.
package ads;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class FullScreenAd {
    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
