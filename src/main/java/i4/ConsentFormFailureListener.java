package i4;

import android.util.Log;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Merged lambda, chosen by kind. Kind 10 is the launcher's consent-form load failure: the launcher
 * goes on to the camera.
 */
public final class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final Object target;
    public final int kind;

    public ConsentFormFailureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        // Only kind 10 is handled. Any other kind throws, so a wrong pairing fails at once.
        switch (kind) {
            case 10:
                // The failure is logged and the launcher carries on as if consent were obtained,
                // so a failed form does not stop the camera opening.
                Log.w("ConsentForm", "consent form failed to load: " + error.message);
                ((com.ralmerel.ultrapixellite.MainActivity) target).onConsentObtained();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
