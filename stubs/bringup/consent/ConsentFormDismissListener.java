// Bring-up bridge, not a library stand-in: the launcher's consent-form dismissal listener (issue 12)
// that app/inputmethod/WrappedCallback.java names. The consent stand-in never shows a form, so it is
// never told anything. Delete this file when the launcher writes its own.
package consent;

import com.ralmerel.ultrapixellite.MainActivity;

import f7.a_2;
import f7.e_2;

public final class ConsentFormDismissListener implements a_2 {
    public final MainActivity activity;

    public ConsentFormDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(e_2 error) {
    }
}
