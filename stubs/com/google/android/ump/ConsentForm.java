// Stand-in for the User Messaging Platform consent SDK (not served here): a loaded consent form and the
// listener called when it is closed.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener dismissed);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
