// Stand-in for the ads SDK (not served here): the reward a rewarded ad hands out, which is never earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
