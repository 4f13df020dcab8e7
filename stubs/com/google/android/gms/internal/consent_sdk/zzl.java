// Stand-in for the User Messaging Platform consent SDK (not served here): the consent information. It
// answers that no consent form is required: the update succeeds with status NOT_REQUIRED and no form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import f7.c_2;
import f7.d_2;

public final class zzl implements c_2 {
    public static final int NOT_REQUIRED = 1;

    private int status;

    @Override
    public void requestConsentInfoUpdate(Activity activity, d_2 params, c_2.b_2 success, c_2.a_2 failure) {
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
