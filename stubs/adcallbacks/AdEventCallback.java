// Stand-in for the ads SDK (not served here): events of a shown full-screen ad. No ad is ever shown.
package adcallbacks;

public abstract class AdEventCallback {
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdShown() {
    }

    public void onAdFailedToShow() {
    }
}
