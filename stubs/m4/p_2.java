// Stand-in for the ads SDK (not served here): the listener told when a rewarded ad's reward is earned.
package m4;

import f5.b_2;

public interface p_2 {
    void onUserEarnedReward(b_2 rewardItem);
}
