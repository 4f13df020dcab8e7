/*
 * Ends the done screen as soon as the ad flow reaches any of the four overridden outcomes, so
 * clicking, closing, showing or failing to show the ad all leave the activity.
 */
package app.done;

import com.ralmerel.done.DoneActivity;

import adcallbacks.AdEventCallback;

/**
 * Finishes the activity on every callback event.
 */
public final class FinishingCallback extends AdEventCallback {

    public final DoneActivity activity;

    public FinishingCallback(DoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        activity.finish();
    }

    @Override
    public final void onAdDismissed() {
        activity.finish();
    }

    @Override
    public final void onAdShown() {
        activity.finish();
    }

    @Override
    public final void onAdFailedToShow() {
        activity.finish();
    }

}
