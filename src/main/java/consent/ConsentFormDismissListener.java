package consent;

import com.ralmerel.ultrapixellite.MainActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Goes on to the camera once the user closes the consent form.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentFormDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        // The camera starts whether or not the form reported an error; error is never read.
        activity.onConsentObtained();
    }
}
