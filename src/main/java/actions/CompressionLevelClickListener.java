/*
 * Lets the user choose a photo quality from 0 to 100 in a dialog and keeps the choice. Each click
 * builds a new slider that starts at the last accepted level and shows it in a dialog whose
 * message follows the slider as it moves. Only OK writes the value to the shared preferences, the
 * entry's summary and the field; cancel leaves all three unchanged.
 */
package actions;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import app.ui.ProgressSlider;

import com.ralmerel.ultrapixellite.R;
import com.ralmerel.ultrapixellite.SettingsFragment;

/**
 * The photo-quality entry: a dialog with a 0 to 100 slider; OK stores the level as
 * "compression_level" and shows it as the summary.
 */
public final class CompressionLevelClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    /**
     * Not final: each OK overwrites it, so the next dialog opens at the last accepted level rather
     * than at the value given to the constructor.
     */
    public int compressionLevel;
    public final PreferenceManager preferenceManager;
    public final Preference preference;

    public CompressionLevelClickListener(SettingsFragment fragment, int compressionLevel, PreferenceManager preferenceManager, Preference preference) {
        this.fragment = fragment;
        this.compressionLevel = compressionLevel;
        this.preferenceManager = preferenceManager;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        ProgressSlider slider = new ProgressSlider(fragment.requireContext());
        slider.setMax(100);
        // Opens at the remembered level; for example, 75 shows as "Quality: 75%" until the slider
        // is moved.
        slider.setProgress(compressionLevel);
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.photo_quality)
                .setMessage("Quality: " + compressionLevel + "%")
                .setView(slider)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    compressionLevel = slider.getProgress();
                    // apply() queues the write to storage without blocking the click, and the
                    // in-memory preferences already hold the new value.
                    preferenceManager.getSharedPreferences().edit().putInt("compression_level", compressionLevel).apply();
                    preference.setSummary("Quality: " + compressionLevel + "%");
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Added after show() because it needs the dialog reference; it only rewrites the message,
        // so dragging and then cancelling stores nothing.
        slider.addListener(progress -> dialog.setMessage("Quality: " + progress + "%"));
        // Returning true marks the click as handled.
        return true;
    }
}
