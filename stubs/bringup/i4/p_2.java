// Bring-up bridge, not a library stand-in: the launcher's merged lambda (issue 12) that
// app/callback/SaveCallback.java names for a consent form that fails to load. The consent stand-in
// never loads a form, so this only logs. Delete this file when the launcher writes its own.
package i4;

import android.util.Log;

import f7.e_2;
import f7.f_2;

/**
 * Merged lambda; kind 10 is the launcher's consent-form load failure, which is only logged (the
 * launcher goes on to the camera when no form is available).
 */
public final class p_2 implements f_2 {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentFormLoadFailure(e_2 error) {
        Log.w("ConsentForm", "consent form failed to load: " + error.message);
    }
}
