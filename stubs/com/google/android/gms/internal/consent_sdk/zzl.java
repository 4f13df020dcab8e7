// Stand-in for the User Messaging Platform consent SDK (not served here): the consent information. It
// answers that no consent form is required: the update succeeds with status NOT_REQUIRED and no form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzl implements ConsentInformation {
    public static final int NOT_REQUIRED = 1;

    private int status;

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener success,
            ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        // Failure is never called here, unlike in the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            status = NOT_REQUIRED;
            success.onConsentInfoUpdateSuccess();
        });
    }

    @Override
    public boolean isConsentFormAvailable() {
        return false;
    }

    @Override
    public int getConsentStatus() {
        return status;
    }
}
