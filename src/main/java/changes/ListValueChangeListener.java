package changes;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import java.util.Arrays;

/**
 * A list setting's change listener: shows the chosen entry as the summary and stores the value.
 * Kind 3 (a list of labelled values) is the only kind the app constructs.
 */
public final class ListValueChangeListener implements Preference.OnPreferenceChangeListener {
    public final String[] values;
    public final ListPreference preference;
    public final String[] entries;
    public final int kind;

    public ListValueChangeListener(String[] values, ListPreference preference, String[] entries, int kind) {
        this.values = values;
        this.preference = preference;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference changed, Object newValue) {
        // values and entries must line up by index. A newValue that is not in values gives index
        // -1, and the lookup throws.
        preference.setSummary(entries[Arrays.asList(values).indexOf(newValue)]);
        preference.setValue((String) newValue);
        // Returning true lets the change go through.
        return true;
    }
}
