// Stand-in for the ads SDK (not served here): the interstitial ad's load callback.
package g5;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
