/*
 * One listener class serves several settings entries, and the kind given at construction decides
 * the action. The feature-request mail passes code 1 to the fragment's mail sender, where the
 * bug-report listener passes 0. Any other kind does nothing but still reports the click as
 * handled.
 */
package actions;

import android.content.Intent;

import androidx.preference.Preference;

import com.ralmerel.ultrapixellite.OpenSourceActivity;
import com.ralmerel.ultrapixellite.SettingsFragment;

/**
 * Click listener of the settings entries; kind 0 opens the open-source notices, kind 1 mails a
 * feature request.
 */
public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public PreferenceClickHandler(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), OpenSourceActivity.class));
                break;
            case 1:
                fragment.sendFeedbackEmail(1);
                break;
        }
        return true;
    }
}
