// Stand-in for the ads SDK (not served here): the reward of a rewarded ad, which is never earned.
package ads;

public final class Reward {
    public final int amount;

    public Reward(int amount) {
        this.amount = amount;
    }
}
