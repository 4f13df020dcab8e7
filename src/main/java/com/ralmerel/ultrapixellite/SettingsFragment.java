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
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceInflater;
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

import strings.StringConcat;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int INITIAL_INDEX = 0;

    public ArrayList<CameraInfo> cameraInfos;

    @Override
    public final void v0(String rootKey) {
        // Initialize preferences
        PreferenceManager preferenceManager = this.g0;
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        PreferenceScreen screen;
        Context context = o0();
        // The flag is set only while the XML is inflated and the hierarchy is attached, then
        // cleared, with pending editor writes applied before it is cleared.
        preferenceManager.e = true;
        PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
        XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
        try {
            screen = (PreferenceScreen) inflater.c(parser);
        } finally {
            parser.close();
        }

        screen.r(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.e = false;

        if (rootKey != null) {
            Preference containerPreference = screen.H(rootKey);
            // rootKey has to name a nested PreferenceScreen. Any other preference type, or a
            // missing key, is rejected.
            if (!(containerPreference instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(StringConcat.concat("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }

            screen = (PreferenceScreen) containerPreference;
        }

        PreferenceGroup currentScreen = this.g0.g;
        // The hierarchy is swapped only when it changed. The old screen is detached first, and a
        // single message 1 is queued, with no duplicate if one is already pending.
        if (screen != currentScreen) {
            if (currentScreen != null) {
                currentScreen.u();
            }
            this.g0.g = screen;
            if (screen != null) {
                this.i0 = true;
                if (this.j0) {
                    Handler handler = this.l0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }

        // load camera infos
        cameraInfos = new CameraInfoLoader(H()).load();

        // Initialize camera capture resolutions
        PreferenceCategory captureResolutionsCategory = (PreferenceCategory) preferenceManager.a("capture_resolutions_category");
        for (CameraInfo cameraInfo : cameraInfos) {
            Integer cameraId = cameraInfo.cameraId;
            CameraConstants.CAMERA_TYPE cameraType = cameraInfo.cameraType;
            List<ImageSize> imageSizes = cameraInfo.capabilities.getImageSizes();

            ListPreference cameraListResolution = new ListPreference(o0(), null);
            // The key is built from type and id, for example REGULAR with id 0 gives "REGULAR_0".
            // The lookup further down must build the same string.
            cameraListResolution.C(cameraType + "_" + cameraId);

            String[] displayEntries = new String[imageSizes.size()];
            String[] entryValues = new String[imageSizes.size()];

            // entryValues stores positions rather than sizes, so a saved choice points at whatever
            // size is at that index the next time the list is loaded.
            for(int i = INITIAL_INDEX; i < imageSizes.size(); i++) {
                displayEntries[i] = imageSizes.get(i).formatResolution();
                entryValues[i] = String.valueOf(i);
            }

            CharSequence summary = TextFormat.joinLabels(L(cameraId.equals(CameraConstants.LENS_FACING_FRONT) ? R.string.front : R.string.back),
                    L(cameraType.equals(CameraConstants.CAMERA_TYPE.REGULAR) ? R.string.regular : R.string.wide_angle));

            if (!TextUtils.equals(summary, cameraListResolution.r)) {
                cameraListResolution.r = summary;
                cameraListResolution.o();
            }

            cameraListResolution.f0 = entryValues;
            cameraListResolution.e0 = displayEntries;

            captureResolutionsCategory.G(cameraListResolution);

            // This reads the preference back by key after it has been added to the category, so it
            // now sees any value already stored under that key.
            cameraListResolution = (ListPreference) preferenceManager.a(cameraType + "_" + cameraId);
            if(cameraListResolution != null) {
                // A missing stored value falls back to index "0", so the first listed size becomes
                // the default selection.
                String currentValue = (cameraListResolution.g0_3 == null) ? "0" : cameraListResolution.g0_3;
                cameraListResolution.E = (cameraListResolution.g0_3 == null) ? "0" : cameraListResolution.g0_3;
                // The stored value is an index into displayEntries, as entryValues holds "0", "1",
                // ... in list order. If the size list shrinks, an older stored index can go past
                // the end of the array.
                cameraListResolution.D(cameraListResolution.g0_3 == null ? displayEntries[0] : displayEntries[Integer.parseInt(currentValue)]);
                cameraListResolution.J(cameraListResolution.g0_3 == null ? 0 : Integer.parseInt(currentValue));

                cameraListResolution.o = new TaskCallback(13, cameraListResolution, displayEntries);
            }
        }

        // initialize camera video recording resolution and fps options
        PreferenceCategory recordResolutionsCategory = (PreferenceCategory) preferenceManager.a("record_resolutions_category");
        for (CameraInfo cameraInfo : cameraInfos) {
            Integer cameraId = cameraInfo.cameraId;
            CameraConstants.CAMERA_TYPE cameraType = cameraInfo.cameraType;
            List<RecordSize> recordSizes = cameraInfo.capabilities.getRecordSizes();

            ListPreference cameraListResolution = new ListPreference(o0(), null);
            // The "_video" suffix keeps record keys apart from capture keys for the same camera,
            // for example "REGULAR_0_video".
            cameraListResolution.C(cameraType + "_" + cameraId + "_video");

            String[] displayEntries = new String[recordSizes.size()];
            String[] entryValues = new String[recordSizes.size()];

            for(int i = INITIAL_INDEX; i < recordSizes.size(); i++) {
                RecordSize recordSize = recordSizes.get(i);
                // Entries read as width x height @ upper fps, for example "1920x1080@30fps". Only
                // fps[1] is shown.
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

            CharSequence summary = TextFormat.joinLabels(L(cameraId.equals(CameraConstants.LENS_FACING_FRONT) ? R.string.front : R.string.back),
                    L(cameraType.equals(CameraConstants.CAMERA_TYPE.REGULAR) ? R.string.regular : R.string.wide_angle));
            if (!TextUtils.equals(summary, cameraListResolution.r)) {
                cameraListResolution.r = summary;
                cameraListResolution.o();
            }

            cameraListResolution.f0 = entryValues;
            cameraListResolution.e0 = displayEntries;

            recordResolutionsCategory.G(cameraListResolution);

            cameraListResolution = (ListPreference) preferenceManager.a(cameraType + "_" + cameraId + "_video");
            if(cameraListResolution != null) {
                String currentValue = (cameraListResolution.g0_3 == null) ? "0" : cameraListResolution.g0_3;
                cameraListResolution.E = (cameraListResolution.g0_3 == null) ? "0" : cameraListResolution.g0_3;
                cameraListResolution.D(cameraListResolution.g0_3 == null ? displayEntries[0] : displayEntries[Integer.parseInt(currentValue)]);
                cameraListResolution.J(cameraListResolution.g0_3 == null ? 0 : Integer.parseInt(currentValue));

                cameraListResolution.o = new VideoResolutionChangeListener(cameraListResolution, displayEntries);
            }
        }

        //initialize photo format
        ListPreference photoFormatListPreference = (ListPreference) preferenceManager.a("photo_format");
        String originalPrefValue = photoFormatListPreference.g0_3;
        String[] displayEntries = K().getStringArray(R.array.image_types);
        String[] entryValues = K().getStringArray(R.array.image_types_values);
        // Arrays.binarySearch needs image_types_values sorted in ascending order. A stored value
        // not found in the array gives a negative index, and the next line then throws.
        int currentIndex = Arrays.binarySearch(entryValues, originalPrefValue);
        photoFormatListPreference.D(displayEntries[currentIndex]);
        photoFormatListPreference.J(currentIndex);
        photoFormatListPreference.o = new ListValueChangeListener(entryValues, photoFormatListPreference, displayEntries, 3);

        //initialize open source preference
        Preference openSourcePreference = preferenceManager.a("open_source_pref");
        openSourcePreference.p = new PreferenceClickHandler(this, 0);

        Preference removeAdsPreference = preferenceManager.a("remove_ads");
        removeAdsPreference.p = new PreferenceClickAction(this, 0);

        // initialize compression level
        Preference compressionLevelPreference = preferenceManager.a("compression_level");
        // When nothing is stored yet, quality defaults to 90 and the summary shows "Quality: 90%".
        int compressionLevel = preferenceManager.d().getInt("compression_level", 90);
        compressionLevelPreference.D("Quality: " + compressionLevel + "%");
        compressionLevelPreference.p = new CompressionLevelClickListener(this, compressionLevel, preferenceManager, compressionLevelPreference);

        // option for new feature requests
        Preference requestNewFeaturePreference = preferenceManager.a("request_new_feature_pref");
        requestNewFeaturePreference.p = new PreferenceClickHandler(this, 1);

        // option for reporting bugs
        Preference reportBugPreference = preferenceManager.a("report_bug_pref");
        reportBugPreference.p = new PreferenceClickAction(this, 1);
    }

    public final void sendFeedbackEmail(int requestType) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@app.example"));

            String subject = null;
            String body = null;
            // Type 1 means a feature request. Every other value sends a bug report.
            if(requestType == 1) {
                subject = L(R.string.feature_request_email_subject);
                body = L(R.string.feature_request_email_body);
            } else {
                subject = L(R.string.bug_report_email_subject);
                body = L(R.string.bug_report_email_body);
            }

            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);

            String title = L(R.string.chooser_title);

            // The chooser fires ACTION_SENDTO with the mailto URI. If no app can handle it, the
            // user sees a toast instead of a crash.
            u0(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(o0(), L(R.string.email_app_not_found), Toast.LENGTH_SHORT).show();
        }
    }
}
