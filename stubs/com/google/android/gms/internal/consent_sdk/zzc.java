// Stand-in for the User Messaging Platform consent SDK (not served here): its entry point, giving the
// consent information and the form loader. There is never a form to load.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class zzc {
    private static zzc instance;
    private final zzl information = new zzl();

    public static synchronized zzc zza(Context context) {
        if (instance == null) {
            instance = new zzc();
        }
        return instance;
    }

    /** The consent information (UserMessagingPlatform.getConsentInformation). */
    public zzl zzb() {
        return information;
    }

    /** The form loader (UserMessagingPlatform.loadConsentForm). */
    public FormLoader zzc() {
        return new FormLoader();
    }

    public static final class FormLoader {
        public void zzb(UserMessagingPlatform.OnConsentFormLoadSuccessListener success,
                UserMessagingPlatform.OnConsentFormLoadFailureListener failure) {
            // Always fails here; the real loader reports success when a form loads.
            new Handler(Looper.getMainLooper()).post(() -> failure.onConsentFormLoadFailure(new FormError("No consent form is required")));
        }
    }
}
