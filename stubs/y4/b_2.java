// Stand-in for the ads SDK (not served here): the app-open (exit) ad's load callback.
package y4;

import com.google.android.gms.ads.LoadAdError;

public abstract class b_2 {
    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
