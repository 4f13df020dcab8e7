package consent;

import com.ralmerel.ultrapixellite.MainActivity;

import f7.a_2;
import f7.e_2;

/**
 * Goes on to the camera once the user closes the consent form.
 */
public final class ConsentFormDismissListener implements a_2 {
    public final MainActivity activity;

    public ConsentFormDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(e_2 error) {
        activity.onConsentObtained();
    }
}
