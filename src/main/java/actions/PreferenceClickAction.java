package actions;

import androidx.preference.Preference;

import app.ads.RewardedAdHelper;

import com.ralmerel.ultrapixellite.SettingsFragment;

/**
 * Click listener of the settings entries; kind 0 offers the rewarded ad that removes ads, kind 1
 * mails a bug report.
 */
public final class PreferenceClickAction implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public PreferenceClickAction(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any other kind does nothing but still reports the click as handled.
        switch (kind) {
            case 0:
                new RewardedAdHelper(fragment).requestAd();
                break;
            case 1:
                // Argument 0 asks for the bug-report mail; PreferenceClickHandler passes 1 for a
                // feature request.
                fragment.sendFeedbackEmail(0);
                break;
        }
        return true;
    }
}
