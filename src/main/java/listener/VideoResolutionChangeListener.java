package listener;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * A video-size setting's change listener: the value is an index into the labels, and the chosen
 * label becomes the summary.
 */
public final class VideoResolutionChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference preference;
    public final String[] entries;

    public VideoResolutionChangeListener(ListPreference preference, String[] entries) {
        this.preference = preference;
        this.entries = entries;
    }

    @Override
    public final boolean onPreferenceChange(Preference changed, Object newValue) {
        // newValue must be a String holding an index within entries. Otherwise parseInt or the
        // array lookup throws.
        String value = (String) newValue;
        preference.setSummary(entries[Integer.parseInt(value)]);
        preference.setValue(value);
        // Returning true lets the preference accept the change.
        return true;
    }
}
