// Stand-in for the User Messaging Platform consent SDK (not served here): the listeners told whether a
// consent form has loaded. The entry point itself is consent_sdk.zzc.
package com.google.android.ump;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
