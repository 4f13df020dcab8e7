// Stand-in for the User Messaging Platform consent SDK (not served here): the consent information and its
// update listeners.
package f7;

import android.app.Activity;

public interface c_2 {
    void requestConsentInfoUpdate(Activity activity, d_2 params, b_2 success, a_2 failure);

    boolean isConsentFormAvailable();

    int getConsentStatus();

    interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    interface a_2 {
        void onConsentInfoUpdateFailure(e_2 error);
    }
}
