// Stand-in for the ads SDK (not served here): the reward a rewarded ad hands out.
package f5;

public interface b_2 {
}
