/*
 * Builds the settings screen from the root preferences XML, or from a nested screen named by
 * rootKey, and then adds one photo and one video resolution list for every camera that
 * CameraInfoLoader reports. Each list stores the position of the chosen size in that camera's size
 * list as a string index, under a key made from the camera type and lens facing. After the two
 * camera loops, the fixed preferences (photo format, compression level, open source, remove ads,
 * feature request, bug report) get their listeners. sendFeedbackEmail is public, and the click
 * handlers are given this fragment when they are built.
 */
package com.ralmerel.ultrapixellite;

import actions.CompressionLevelClickListener;
import actions.PreferenceClickAction;
import actions.PreferenceClickHandler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.camera.TaskCallback;

import app.camera2.CameraInfo;

import cameras.CameraInfoLoader;

import changes.ListValueChangeListener;

import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.RecordSize;

import format.TextFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.VideoResolutionChangeListener;

import text.StringConcat;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int INITIAL_INDEX = 0;

    /**
     * Reloaded on each onCreatePreferences call; both resolution loops walk it in the same order.
     */
    public ArrayList<CameraInfo> cameraInfos;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Initialize preferences
        PreferenceManager preferenceManager = getPreferenceManager();
        // Inflation below needs the manager, so a missing one is reported here as a clear
        // RuntimeException instead of a later NullPointerException.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        PreferenceScreen screen;
        Context context = requireContext();
        // Passing a null root inflates the whole XML file as a new screen.
        screen = preferenceManager.inflateFromResource(context, R.xml.root_preferences, null);

        // A non-null rootKey must name a nested PreferenceScreen. A missing key also fails,
        // because findPreference then returns null and null is never an instanceof.
        if (rootKey != null) {
            Preference containerPreference = screen.findPreference(rootKey);
            if (!(containerPreference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(StringConcat.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }

            screen = (PreferenceScreen) containerPreference;
        }

        // The screen must be set before the findPreference calls below, because the manager
        // searches the screen that is attached to it.
        setPreferenceScreen(screen);

        // load camera infos
        cameraInfos = new CameraInfoLoader(requireActivity()).load();

        // Initialize camera capture resolutions
        PreferenceCategory captureResolutionsCategory = (PreferenceCategory) preferenceManager.findPreference("capture_resolutions_category");
        // One capture-resolution list per camera; its key joins the camera type's string form and
        // the lens-facing value with "_".
        for (CameraInfo cameraInfo : cameraInfos) {
            Integer cameraId = cameraInfo.lensFacing;
            CameraConstants.CAMERA_TYPE cameraType = cameraInfo.cameraType;
            List<ImageSize> imageSizes = cameraInfo.parameters.getPictureSizes();

            ListPreference cameraListResolution = new ListPreference(requireContext(), null);
            cameraListResolution.setKey(cameraType + "_" + cameraId);

            String[] displayEntries = new String[imageSizes.size()];
            String[] entryValues = new String[imageSizes.size()];

            // entryValues holds positions, not sizes: a list of three picture sizes gets the
            // values "0", "1" and "2", shown as their formatted resolutions.
            for(int i = INITIAL_INDEX; i < imageSizes.size(); i++) {
                displayEntries[i] = imageSizes.get(i).formatResolution();
                entryValues[i] = String.valueOf(i);
            }

            // The title pairs front or back, taken from lens facing, with regular or wide angle;
            // any camera type other than REGULAR is shown as wide angle.
            CharSequence summary = TextFormat.joinLabels(getString(cameraId.equals(CameraConstants.LENS_FACING_FRONT) ? R.string.front : R.string.back),
                    getString(cameraType.equals(CameraConstants.CAMERA_TYPE.REGULAR) ? R.string.regular : R.string.wide_angle));

            if (!TextUtils.equals(summary, cameraListResolution.getTitle())) {
                cameraListResolution.setTitle(summary);
            }

            cameraListResolution.setEntryValues(entryValues);
            cameraListResolution.setEntries(displayEntries);

            // Adding the preference attaches it to the hierarchy, which loads any value already
            // persisted under its key. Because of that, getValue below returns the earlier choice.
            captureResolutionsCategory.addPreference(cameraListResolution);

            // Looking the key up again returns the preference that is now attached to the screen.
            cameraListResolution = (ListPreference) preferenceManager.findPreference(cameraType + "_" + cameraId);
            if(cameraListResolution != null) {
                // With no stored value, for example on first launch, currentValue is "0". A stored
                // "1" that still matches an entry stays "1".
                String currentValue = (cameraListResolution.getValue() == null || cameraListResolution.findIndexOfValue(cameraListResolution.getValue()) < 0) ? "0" : cameraListResolution.getValue();
                // The default is the stored value, or "0" when nothing is stored.
                cameraListResolution.setDefaultValue((cameraListResolution.getValue() == null) ? "0" : cameraListResolution.getValue());
                // The stored value is an index into displayEntries, as entryValues holds "0", "1",
                // ... in list order. If the size list shrinks, an older stored index past the end
                // of the array falls back to "0" as well.
                cameraListResolution.setSummary(cameraListResolution.getValue() == null ? displayEntries[0] : displayEntries[Integer.parseInt(currentValue)]);
                // setValueIndex writes entryValues[index] back, so a stored index that was out of
                // range is saved as "0".
                cameraListResolution.setValueIndex(cameraListResolution.getValue() == null ? 0 : Integer.parseInt(currentValue));

                // The listener gets this preference and its label array, so it can show the label
                // for a newly chosen index.
                cameraListResolution.setOnPreferenceChangeListener(new TaskCallback(13, cameraListResolution, displayEntries));
            }
        }

        // initialize camera video recording resolution and fps options
        PreferenceCategory recordResolutionsCategory = (PreferenceCategory) preferenceManager.findPreference("record_resolutions_category");
        // Same setup as the photo loop, but the key ends in "_video", so a camera's video choice
        // never shares a key with its photo choice.
        for (CameraInfo cameraInfo : cameraInfos) {
            Integer cameraId = cameraInfo.lensFacing;
            CameraConstants.CAMERA_TYPE cameraType = cameraInfo.cameraType;
            List<RecordSize> recordSizes = cameraInfo.parameters.getRecordSizes();

            ListPreference cameraListResolution = new ListPreference(requireContext(), null);
            cameraListResolution.setKey(cameraType + "_" + cameraId + "_video");

            String[] displayEntries = new String[recordSizes.size()];
            String[] entryValues = new String[recordSizes.size()];

            for(int i = INITIAL_INDEX; i < recordSizes.size(); i++) {
                RecordSize recordSize = recordSizes.get(i);
                // The label starts as width, "x", height and "@", and is then passed to
                // TextFormat.appendAndBuild together with fps[1] and "fps".
                String displayEntry = TextFormat.appendAndBuild(new StringBuilder()
                        .append(recordSize.width)
                        .append("x")
                        .append(recordSize.height)
                        .append("@"),
                        recordSize.fps[1],
                        "fps");

                displayEntries[i] = displayEntry;
                entryValues[i] = String.valueOf(i);
            }

            CharSequence summary = TextFormat.joinLabels(getString(cameraId.equals(CameraConstants.LENS_FACING_FRONT) ? R.string.front : R.string.back),
                    getString(cameraType.equals(CameraConstants.CAMERA_TYPE.REGULAR) ? R.string.regular : R.string.wide_angle));
            if (!TextUtils.equals(summary, cameraListResolution.getTitle())) {
                cameraListResolution.setTitle(summary);
            }

            cameraListResolution.setEntryValues(entryValues);
            cameraListResolution.setEntries(displayEntries);

            recordResolutionsCategory.addPreference(cameraListResolution);

            cameraListResolution = (ListPreference) preferenceManager.findPreference(cameraType + "_" + cameraId + "_video");
            if(cameraListResolution != null) {
                // Same normalization as the photo list: a null or unmatched stored index becomes
                // "0", and the summary and saved value follow it.
                String currentValue = (cameraListResolution.getValue() == null || cameraListResolution.findIndexOfValue(cameraListResolution.getValue()) < 0) ? "0" : cameraListResolution.getValue();
                cameraListResolution.setDefaultValue((cameraListResolution.getValue() == null) ? "0" : cameraListResolution.getValue());
                cameraListResolution.setSummary(cameraListResolution.getValue() == null ? displayEntries[0] : displayEntries[Integer.parseInt(currentValue)]);
                cameraListResolution.setValueIndex(cameraListResolution.getValue() == null ? 0 : Integer.parseInt(currentValue));

                cameraListResolution.setOnPreferenceChangeListener(new VideoResolutionChangeListener(cameraListResolution, displayEntries));
            }
        }

        //initialize photo format
        ListPreference photoFormatListPreference = (ListPreference) preferenceManager.findPreference("photo_format");
        // The stored value is found with Arrays.binarySearch, so image_types_values must be sorted
        // in ascending order, and image_types must list the labels in the same order.
        String originalPrefValue = photoFormatListPreference.getValue();
        String[] displayEntries = getResources().getStringArray(R.array.image_types);
        String[] entryValues = getResources().getStringArray(R.array.image_types_values);
        int currentIndex = Arrays.binarySearch(entryValues, originalPrefValue);
        photoFormatListPreference.setSummary(displayEntries[currentIndex]);
        photoFormatListPreference.setValueIndex(currentIndex);
        // The listener gets the value array, the label array and the preference, so it can keep
        // the summary in step with the chosen format.
        photoFormatListPreference.setOnPreferenceChangeListener(new ListValueChangeListener(entryValues, photoFormatListPreference, displayEntries, 3));

        //initialize open source preference
        Preference openSourcePreference = preferenceManager.findPreference("open_source_pref");
        // This handler is built with 0; the feature-request preference below uses the same type
        // built with 1.
        openSourcePreference.setOnPreferenceClickListener(new PreferenceClickHandler(this, 0));

        Preference removeAdsPreference = preferenceManager.findPreference("remove_ads");
        removeAdsPreference.setOnPreferenceClickListener(new PreferenceClickAction(this, 0));

        // initialize compression level
        Preference compressionLevelPreference = preferenceManager.findPreference("compression_level");
        // Reads the saved quality, or 90 when none is stored, so the summary reads "Quality: 90%".
        // That same number is passed to the click listener, along with the manager and the
        // preference.
        int compressionLevel = preferenceManager.getSharedPreferences().getInt("compression_level", 90);
        compressionLevelPreference.setSummary("Quality: " + compressionLevel + "%");
        compressionLevelPreference.setOnPreferenceClickListener(new CompressionLevelClickListener(this, compressionLevel, preferenceManager, compressionLevelPreference));

        // option for new feature requests
        Preference requestNewFeaturePreference = preferenceManager.findPreference("request_new_feature_pref");
        requestNewFeaturePreference.setOnPreferenceClickListener(new PreferenceClickHandler(this, 1));

        // option for reporting bugs
        Preference reportBugPreference = preferenceManager.findPreference("report_bug_pref");
        // Built with 1; the remove-ads preference above uses the same type built with 0.
        reportBugPreference.setOnPreferenceClickListener(new PreferenceClickAction(this, 1));
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choices to email apps. A requestType of 1 fills
     * in the feature-request subject and body, and any other value gives the bug-report text. If
     * no activity can handle the intent, ActivityNotFoundException is caught and a short toast is
     * shown instead.
     */
    public final void sendFeedbackEmail(int requestType) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@app.example"));

            String subject = null;
            String body = null;
            if(requestType == 1) {
                subject = getString(R.string.feature_request_email_subject);
                body = getString(R.string.feature_request_email_body);
            } else {
                subject = getString(R.string.bug_report_email_subject);
                body = getString(R.string.bug_report_email_body);
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            String title = getString(R.string.chooser_title);

            startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), getString(R.string.email_app_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
