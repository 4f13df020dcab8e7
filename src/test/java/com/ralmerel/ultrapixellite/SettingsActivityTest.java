/*
 * Exercises the settings screen under Robolectric. It covers the per-camera picture and video size
 * lists built from fake camera characteristics, the photo format and quality entries, the feedback
 * mail entries, the remove-ads entry and the open-source entry. Each test opens SettingsActivity
 * through open() and finds the SettingsFragment in R.id.settings. It drives preferences by
 * clicking them and choosing items in the list dialogs they open. It then reads back the default
 * SharedPreferences and the preference summaries. Tests that need cameras add them to the
 * CameraManager shadow before calling open().
 */
package com.ralmerel.ultrapixellite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import app.ads.RewardedAdHelper;
import app.callback.SaveCallback;
import app.ui.ProgressSlider;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default preferences are the store that the fragment's choices are read back from.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Builds a FULL-level camera with the given facing. It offers two sizes under format 0x21, the
     * given picture size followed by 640x480, one video size under ImageFormat.PRIVATE, and a
     * single 15 to 30 fps range.
     */
    private static CameraCharacteristics camera(int facing, Size picture, Size video) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, picture).addOutputSize(0x21, new Size(640, 480))
                .addOutputSize(ImageFormat.PRIVATE, video).build());
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{new Range<>(15, 30)});
        return characteristics;
    }

    private SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idles the main looper after setup so that work the screen posted has run before any
        // preference is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SettingsFragment fragment(SettingsActivity activity) {
        // The cast fails if anything other than a SettingsFragment sits in the R.id.settings
        // container.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Clicks the entry, then the item of the list dialog it opens. */
    private static void choose(Preference preference, int item) {
        preference.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the laid-out rows of the list, so item must be a row that is on
        // screen. The second idle lets the choice be stored and the summary refreshed.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks children before the view itself and returns the first
     * ProgressSlider found, or null if there is none.
     */
    private static ProgressSlider find(android.view.View view) {
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ProgressSlider found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof ProgressSlider ? (ProgressSlider) view : null;
    }

    @Test
    public void listsPictureAndVideoSizesPerCameraAndStoresTheChoiceUnderTheCamerasKey() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraMetadata.LENS_FACING_BACK, new Size(4000, 3000), new Size(1920, 1080)));
        shadowOf(manager).addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT, new Size(2000, 1500), new Size(1280, 720)));
        SettingsFragment fragment = fragment(open());

        PreferenceCategory pictures = fragment.findPreference("capture_resolutions_category");
        PreferenceCategory videos = fragment.findPreference("record_resolutions_category");
        // Each camera adds one entry to each category, so two cameras give two of each.
        assertEquals(2, pictures.getPreferenceCount());
        assertEquals(2, videos.getPreferenceCount());
        // Keys are type and lens facing, as the camera reads them (front = 0, back = 1).
        ListPreference back = fragment.findPreference("REGULAR_1");
        ListPreference front = fragment.findPreference("REGULAR_0");
        ListPreference frontVideo = fragment.findPreference("REGULAR_0_video");
        assertEquals("Back Regular", back.getTitle().toString());
        assertEquals("Front Regular", frontVideo.getTitle().toString());
        // Both lists end in 640x480 because camera() always adds it after the given picture size.
        assertArrayEquals(new CharSequence[]{"4000x3000 px", "640x480 px"}, back.getEntries());
        assertArrayEquals(new CharSequence[]{"2000x1500 px", "640x480 px"}, front.getEntries());
        // With nothing stored yet, the summary shows the first entry.
        assertEquals("4000x3000 px", back.getSummary().toString());
        // The video entry's text continues past the size after the @, so only the size prefix is
        // compared.
        assertTrue(frontVideo.getEntries()[0].toString().startsWith("1280x720@"));
        // Only one PRIVATE size was added, so the video list has a single entry.
        assertEquals(1, frontVideo.getEntries().length);

        choose(back, 1);
        // Choosing item 1 stores its index as a string, so 640x480 is saved as "1" rather than as
        // the size text.
        assertEquals("1", prefs.getString("REGULAR_1", null));
        assertEquals("640x480 px", back.getSummary().toString());
        choose(frontVideo, 0);
        assertEquals("0", prefs.getString("REGULAR_0_video", null));
        assertEquals(frontVideo.getEntries()[0].toString(), frontVideo.getSummary().toString());
    }

    @Test
    public void aStoredSizePastTheEndOfTheListFallsBackToTheFirst() {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraMetadata.LENS_FACING_BACK, new Size(4000, 3000), new Size(1920, 1080)));
        // Chosen where the lists were longer.
        prefs.edit().putString("REGULAR_1", "5").putString("REGULAR_1_video", "3").commit();
        SettingsFragment fragment = fragment(open());

        // The stored index 5 is past the two picture entries, so the summary falls back to entry
        // 0, 4000x3000.
        assertEquals("4000x3000 px", fragment.findPreference("REGULAR_1").getSummary().toString());
        // The out-of-range video index 3 is written back as "0", not only shown as the first
        // entry.
        assertEquals("0", prefs.getString("REGULAR_1_video", null));
    }

    @Test
    public void photoFormatAndTheQualityDialogStoreTheirValues() {
        SettingsFragment fragment = fragment(open());
        ListPreference format = fragment.findPreference("photo_format");
        // Auto is shown while no format is stored.
        assertEquals("Auto", format.getSummary().toString());
        choose(format, 2);
        // Item 2 of the format list stores the value png and shows PNG as the summary.
        assertEquals("png", prefs.getString("photo_format", null));
        assertEquals("PNG", format.getSummary().toString());

        Preference quality = fragment.findPreference("compression_level");
        // With nothing stored, the quality starts at 90.
        assertEquals("Quality: 90%", quality.getSummary().toString());
        quality.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The slider is found by walking the dialog's decor view, then checked for the starting
        // value of 90.
        ProgressSlider slider = find(dialog.getWindow().getDecorView());
        assertEquals(90, slider.getProgress());
        slider.setProgress(70);
        // Pressing the positive button stores the slider's 70 as an int under compression_level
        // and refreshes the summary.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(70, prefs.getInt("compression_level", 0));
        assertEquals("Quality: 70%", quality.getSummary().toString());
    }

    @Test
    public void feedbackEntriesSendAMailThroughTheChooserOrToastWithoutMailApp() {
        SettingsActivity activity = open();
        SettingsFragment fragment = fragment(activity);
        // Clicks the given entry, checks that it starts a chooser, and returns the mail intent
        // wrapped inside it.
        Function<String, Intent> mail = key -> {
            fragment.findPreference(key).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        };
        Intent feature = mail.apply("request_new_feature_pref");
        assertEquals(Intent.ACTION_SENDTO, feature.getAction());
        // A SENDTO intent with a mailto URI is one that only mail apps handle.
        assertEquals("mailto", feature.getData().getScheme());
        assertEquals(context.getString(R.string.feature_request_email_subject), feature.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(context.getString(R.string.bug_report_email_subject), mail.apply("report_bug_pref").getStringExtra(Intent.EXTRA_SUBJECT));

        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // The click must absorb that failure and show the no-mail-app toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fragment.findPreference("report_bug_pref").performClick();
        assertEquals(context.getString(R.string.email_app_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsAsksForARewardedAdAndOnlyAnEarnedRewardTurnsAdsOff() {
        // The ad flag lives in its own named preferences file, separate from the default
        // preferences.
        SharedPreferences ads = context.getSharedPreferences("com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES", Context.MODE_PRIVATE);
        SettingsFragment fragment = fragment(open());
        fragment.findPreference("remove_ads").performClick();
        // The loading toast shows as soon as the entry is clicked. The unavailable toast appears
        // only after the looper has run the failed ad load.
        assertEquals(context.getString(R.string.loading_reward_ad), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // No ad fills, so nothing is removed.
        assertEquals(context.getString(R.string.reward_ad_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(ads.getBoolean("SHOWING_ADS", true));

        // The reward callback is built directly around a RewardedAdHelper for the fragment and
        // fired with an empty RewardItem. Only after this call does SHOWING_ADS read false.
        new SaveCallback(new RewardedAdHelper(fragment), 16).onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {});
        assertFalse(ads.getBoolean("SHOWING_ADS", true));
        assertEquals(context.getString(R.string.must_watch_ad), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openSourceEntryOpensTheNoticesAndTheUpArrowClosesTheSettings() {
        SettingsActivity settings = open();
        fragment(settings).findPreference("open_source_pref").performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(OpenSourceActivity.class.getName(), started.getComponent().getClassName());

        // The settings screen uses the same R.id.toolbar_main toolbar, so the shared helper can
        // click its up arrow.
        OpenSourceActivityTest.clickUp(settings);
        assertTrue(settings.isFinishing());
    }
}
