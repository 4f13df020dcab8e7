/*
 * Tests DoneActivity, the screen opened with a RESULT_URI extra and an optional DISABLE_SAVE flag.
 * The tests cover which preview shows for a photo or a video, the size label, sharing through a
 * chooser with a FileProvider Uri, saving a copy into MediaStoreProvider, and back finishing the
 * screen with ads shown or hidden by a shared preference. open runs the activity through
 * Robolectric's full setup and drains the main looper. idleUntil polls a condition for work that
 * finishes later, such as the save.
 */
package com.ralmerel.done;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.ralmerel.ultrapixellite.R;

import imagesaver.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DoneActivityTest {
    private Context context;
    private MediaStoreProvider mediaStore;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * A 40x30 blue JPEG; the size label and the saved copy are checked against these numbers.
     */
    private Uri photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(new File(context.getCacheDir(), "temps"), "result.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private DoneActivity open(Uri uri, boolean disableSave) {
        // DISABLE_SAVE is only added when true, so the other case has the extra absent rather than
        // false.
        Intent intent = new Intent(context, DoneActivity.class).putExtra("RESULT_URI", uri);
        if (disableSave) {
            intent.putExtra("DISABLE_SAVE", true);
        }
        // setup() runs create, start, resume and makes the activity visible; the idle then runs
        // anything it posted.
        ActivityController<DoneActivity> controller = Robolectric.buildActivity(DoneActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms each. It returns silently on timeout and leaves the assertions
        // after it to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void photoShowsWithItsSizeAndSharesThroughTheFileProvider() throws Exception {
        // With the image_size preference on, the size label is shown.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("image_size", true).apply();
        DoneActivity activity = open(photo(), false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_preview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_preview_holder).getVisibility());
        TextView size = activity.findViewById(R.id.img_size);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertTrue(size.getText().toString(), size.getText().toString().contains("40") && size.getText().toString().contains("30"));

        // A RoboMenuItem with the share id calls the handler directly, without inflating a menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream is a content Uri from the app's FileProvider rather than the file Uri,
        // and it carries a read grant so the receiving app can open it.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.ralmerel.ultrapixellite.fileprovider", stream.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void videoShowsInTheVideoView() throws Exception {
        // Registers mp4 with the shadow MimeTypeMap so the file's extension resolves to video/mp4
        // in the test.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        File video = new File(new File(context.getCacheDir(), "temps"), "clip.mp4");
        // An empty file is enough, because the test only checks which view is shown.
        new FileOutputStream(video).close();
        DoneActivity activity = open(Uri.fromFile(video), true);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_preview_holder).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_preview).getVisibility());
        assertEquals(View.GONE, activity.saveButton.getVisibility());
    }

    @Test
    public void saveStoresACopyUnlessTheCallerOnlyShowsTheResult() throws Exception {
        DoneActivity viewOnly = open(photo(), true);
        assertEquals(View.GONE, viewOnly.saveButton.getVisibility());
        // In view-only mode the button is not even given a click listener.
        assertFalse(viewOnly.saveButton.hasOnClickListeners());

        DoneActivity activity = open(photo(), false);
        assertEquals(View.VISIBLE, activity.saveButton.getVisibility());
        activity.saveButton.performClick();
        // Disabled right after the click, before the copy has been written.
        assertFalse(activity.saveButton.isEnabled());
        idleUntil(() -> !mediaStore.rows.isEmpty());
        assertEquals(1, mediaStore.rows.size());
        assertEquals("image/jpeg", mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The test expects the provider's first inserted row to get id 1.
        Uri saved = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // The row can exist before its bytes are written, so this polls until the content decodes.
        idleUntil(() -> {
            try (java.io.InputStream in = context.getContentResolver().openInputStream(saved)) {
                return android.graphics.BitmapFactory.decodeStream(in) != null;
            } catch (Exception e) {
                return false;
            }
        });
        try (java.io.InputStream in = context.getContentResolver().openInputStream(saved)) {
            assertEquals(40, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void backFinishesTheScreenWithAdsOnAndOff() throws Exception {
        DoneActivity withAds = open(photo(), true);
        // With no ad preference set, the ad view shows.
        assertEquals(View.VISIBLE, withAds.findViewById(R.id.ads).getVisibility());
        withAds.onBackPressed();
        assertTrue(withAds.isFinishing());

        // SHOWING_ADS set to false in this preference file hides the ad view on the next screen
        // opened.
        context.getSharedPreferences("com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean("SHOWING_ADS", false).apply();
        DoneActivity withoutAds = open(photo(), true);
        assertEquals(View.GONE, withoutAds.findViewById(R.id.ads).getVisibility());
        withoutAds.onBackPressed();
        assertTrue(withoutAds.isFinishing());
    }
}
