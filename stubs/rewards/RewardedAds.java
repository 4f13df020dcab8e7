// Stand-in for the ads SDK's rewarded ads (not served): a reward is never earned.
package rewards;

import ads.Reward;

public interface RewardedAds {
    interface RewardListener {
        void onUserEarnedReward(Reward reward);
    }
}
