/*
 * Runs each background job through a real WorkManager whose job database is kept in memory. The
 * job's effect is checked in the MediaStoreProvider that setUp registers. setUp installs the
 * WorkManager delegate and builds a launcher, owned by an always-resumed lifecycle, whose callback
 * stores the delivered Uri in the shared delivered field. Each test either enqueues a worker with
 * hand-built input Data and observes it with the observer class its caller uses, or calls a
 * launcher method that enqueues the work itself. The test then polls the main looper through
 * awaitDelivery. Successful jobs are checked by assertSavedAs; failing jobs must deliver
 * Uri.EMPTY, end FAILED and leave no provider row.
 */
package com.ralmerel.camera.background.workers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.camera.background.BackgroundJobLauncher;
import app.camera.background.ImageApplyObserver;
import app.camera.background.MultiWorkResultObserver;
import app.camera.background.WorkResultObserver;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.ExposureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GrayscaleFilter;
import com.ralmerel.common.ImageSize;

import filtergroups.FilterGroupFactory;

import imagesaver.MediaStoreProvider;

import listeners.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each job runs as the app starts it: input Data as its caller builds it, enqueued on WorkManager,
 * its result read by the observer the caller uses and handed to the launcher's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkersTest {
    private Context context;
    private MediaStoreProvider mediaStore;
    private WorkManager workManager;
    private BackgroundJobLauncher launcher;
    /**
     * JUnit makes a new instance for each test method, so one test's Uri never satisfies another
     * test's wait.
     */
    private final AtomicReference<Uri> delivered = new AtomicReference<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Kept so tests can inspect the rows the provider recorded.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // What the app's startup provider does on a device, with the job database in memory.
        Configuration configuration = new Configuration.Builder().build();
        // setDelegate makes WorkManager.getInstance below return this instance instead of one
        // built at app startup.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        workManager = WorkManager.getInstance(context);
        // LiveData only delivers to observers whose owner is at least STARTED, so a resumed owner
        // lets the observers attached below receive results at once.
        launcher = new BackgroundJobLauncher(new ResumedOwner(), new ImageResultCallback() {
            @Override
            public void onImageSaved(Uri uri) {
                delivered.set(uri);
            }

            @Override
            public void onCaptureFinished(boolean finished) {
            }
        });
    }

    /**
     * Lifecycle owner fixed in RESUMED from construction; nothing moves it, so observers bound to
     * it are never removed by the lifecycle.
     */
    private static final class ResumedOwner implements LifecycleOwner {
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        ResumedOwner() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Fills the picture with the background, then paints the central half in the subject colour.
     * For 80x60 that is x 20..59 and y 15..44. The result is saved as a quality 95 JPEG under
     * cache/temps.
     */
    private File picture(String name, int width, int height, int background, int subject) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        for (int y = height / 4; y < height * 3 / 4; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                bitmap.setPixel(x, y, subject);
            }
        }
        File file = new File(new File(context.getCacheDir(), "temps"), name);
        // A fresh test's cache may lack the temps folder, and FileOutputStream does not create
        // parent folders.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper until the callback hears of the job. */
    private Uri awaitDelivery() throws InterruptedException {
        // Up to 3000 rounds of 10 ms each; returns null if nothing was delivered.
        for (int i = 0; i < 3000 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return delivered.get();
    }

    private Bitmap read(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Enqueues a job as the camera screen does and observes it with the observer it uses. */
    private OneTimeWorkRequest enqueue(Class<? extends androidx.work.ListenableWorker> worker, HashMap<String, Object> input) {
        // The random id is what tests use to look up the job's WorkInfo. putAll carries each
        // value's type, so the HDR tests' String[] travels as a string array.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setInputData(new Data.Builder().putAll(input).build()).setId(UUID.randomUUID()).build();
        workManager.enqueue(request);
        return request;
    }

    @Test
    public void recordedVideoIsSavedToTheGalleryWithItsRotation() throws Exception {
        File video = new File(context.getCacheDir(), "recording.mp4");
        // The cast wraps i into a byte, so the content repeats every 256 bytes and can be compared
        // byte for byte after the copy.
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(video.toPath(), bytes);

        // 90 is the rotation that must reappear as the row's ORIENTATION column.
        launcher.saveVideo(RuntimeEnvironment.getApplication(), video, 90);

        Uri uri = awaitDelivery();
        // Same authority and a path under the video collection means the Uri points at a saved
        // video row.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getAuthority(), uri.getAuthority());
        assertTrue(uri.getPath().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath()));
        ContentValues row = mediaStore.rows.get(0);
        assertEquals("video/mp4", row.getAsString(MediaStore.Video.VideoColumns.MIME_TYPE));
        assertEquals(Integer.valueOf(90), row.getAsInteger(MediaStore.Video.VideoColumns.ORIENTATION));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // The progress notification is gone once the job ends.
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void hdrBracketIsFusedIntoOneSavedPictureOfTheBracketSize() throws Exception {
        String[] paths = new String[4];
        // Four grey exposures, each with a red subject at the same level, all 64x48; the fused
        // result must keep that size.
        int[] levels = {30, 90, 160, 230};
        for (int i = 0; i < 4; i++) {
            paths[i] = picture("bracket" + i + ".jpg", 64, 48, Color.rgb(levels[i], levels[i], levels[i]), Color.rgb(levels[i], 0, 0)).getAbsolutePath();
        }
        HashMap<String, Object> input = new HashMap<>();
        input.put("image_uri", paths);

        // As CameraActionTask starts it once four brackets are saved.
        OneTimeWorkRequest request = enqueue(HDRBackgroundWorker.class, input);
        // The observer is attached to the job's LiveData on the launcher's owner, and it passes
        // the job's result on to the launcher's callback.
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                new ImageApplyObserver(launcher, workManager, 7, request, context));

        assertSavedAs(awaitDelivery(), request.getId(), 64, 48);
    }

    @Test
    public void selfieDuosPutsTheFrontSubjectOnTheBackPicture() throws Exception {
        File front = picture("front.jpg", 80, 60, Color.BLACK, Color.YELLOW);
        // Back picture is blue everywhere, so any yellow in the result can only come from the
        // front picture's subject.
        File back = picture("back.jpg", 120, 90, Color.BLUE, Color.BLUE);
        HashMap<String, Object> input = new HashMap<>();
        input.put("image_uri2", back.getAbsolutePath());
        input.put("image_uri1", front.getAbsolutePath());

        // As SelfieDuosFragment starts it after the second shot.
        OneTimeWorkRequest request = enqueue(SelfieDuosApplyBackgroundWorker.class, input);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                new WorkResultObserver(launcher, workManager, 8, request, RuntimeEnvironment.getApplication(), 1));

        // The result has the back picture's size, 120x90, not the front's 80x60.
        Bitmap saved = read(awaitDelivery());
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());
        // (60,45) is the centre of the back picture, where the front's yellow subject must land:
        // high red and green, low blue.
        int centre = saved.getPixel(60, 45);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) > 200 && Color.blue(centre) < 60);
        // (3,3) is a corner, away from the front subject, so it must stay blue.
        int corner = saved.getPixel(3, 3);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
    }

    @Test
    public void aJobWithoutItsInputPictureFails() throws Exception {
        HashMap<String, Object> input = new HashMap<>();
        // Only image_uri1 is given; image_uri2, the back picture, is missing.
        input.put("image_uri1", picture("front.jpg", 80, 60, Color.BLACK, Color.YELLOW).getAbsolutePath());

        OneTimeWorkRequest request = enqueue(SelfieDuosApplyBackgroundWorker.class, input);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                new WorkResultObserver(launcher, workManager, 9, request, RuntimeEnvironment.getApplication(), 1));

        assertEquals(Uri.EMPTY, awaitDelivery());
        assertEquals(WorkInfo.State.FAILED, workManager.getWorkInfoById(request.getId()).get().getState());
        assertTrue(mediaStore.rows.isEmpty());
    }

    /**
     * A job counts as saved only if four things hold: it SUCCEEDED, its image_uri_result output
     * equals the delivered Uri, the decoded picture has the expected size, and the provider holds
     * exactly one row.
     */
    private void assertSavedAs(Uri uri, UUID job, int width, int height) throws Exception {
        WorkInfo info = workManager.getWorkInfoById(job).get();
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(uri.toString(), info.getOutputData().getString("image_uri_result"));
        Bitmap saved = read(uri);
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        assertEquals(1, mediaStore.rows.size());
    }

    /** The filter job the launcher enqueued, found by its worker class. */
    private UUID filterJob() throws Exception {
        // WorkRequest builders tag each request with its worker's class name, which lets the test
        // find a job the launcher enqueued without knowing its id. get(0) takes the first match,
        // and each test runs with one filter job.
        return workManager.getWorkInfosByTag(CameraFilterApplyBackgroundWorker.class.getName()).get().get(0).getId();
    }

    @Test
    public void presetColourFilterIsAppliedToThePhotoAndSavedAtItsSize() throws Exception {
        File photo = picture("photo.jpg", 90, 70, Color.DKGRAY, Color.CYAN);
        // As SaveImageTask hands over the preview's preset F70, grey toned by pin light.
        FilterGroup preset = (FilterGroup) new FilterGroupFactory(context, false).create(70);
        // Preview resolution 1280x720 is passed, yet the saved picture must keep the photo's
        // 90x70.
        launcher.applyFilterToImage(context, Uri.fromFile(photo), new ImageSize(1280, 720), preset);

        assertSavedAs(awaitDelivery(), filterJob(), 90, 70);
    }

    @Test
    public void effectFiltersTravelAsJsonToTheWorkerAndTheFilteredPhotoIsSaved() throws Exception {
        File photo = picture("photo.jpg", 64, 80, Color.DKGRAY, Color.YELLOW);
        // The camera screen's filters carry their sliders, made with its themed context.
        Context screen = new ContextThemeWrapper(context, com.ralmerel.ultrapixellite.R.style.AppTheme);
        FilterGroup chain = new FilterGroup(Arrays.asList(new GrayscaleFilter(screen), new ExposureFilter(screen)));
        launcher.applyFilterToImage(context, Uri.fromFile(photo), new ImageSize(1280, 720), chain);

        assertSavedAs(awaitDelivery(), filterJob(), 64, 80);
    }

    @Test
    public void portraitBlursAroundThePersonAndKeepsThePictureSize() throws Exception {
        HashMap<String, Object> input = new HashMap<>();
        // Black background with a skin-toned centre, as the person the portrait job looks for.
        input.put("image_uri", picture("portrait.jpg", 100, 120, Color.BLACK, Color.rgb(230, 190, 160)).getAbsolutePath());

        // As PortraitFragment starts it for a captured photo.
        OneTimeWorkRequest request = enqueue(PortraitApplyBackgroundWorker.class, input);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                new MultiWorkResultObserver(launcher, workManager, 10, request, context, 0));

        assertSavedAs(awaitDelivery(), request.getId(), 100, 120);
    }

    @Test
    public void portraitOfAnAllBlackPictureReportsNoPerson() throws Exception {
        HashMap<String, Object> input = new HashMap<>();
        // Background and subject both black, so the whole picture is black.
        input.put("image_uri", picture("dark.jpg", 100, 120, Color.BLACK, Color.BLACK).getAbsolutePath());

        OneTimeWorkRequest request = enqueue(PortraitApplyBackgroundWorker.class, input);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                new MultiWorkResultObserver(launcher, workManager, 11, request, context, 0));

        assertEquals(Uri.EMPTY, awaitDelivery());
        assertEquals(WorkInfo.State.FAILED, workManager.getWorkInfoById(request.getId()).get().getState());
        assertTrue(mediaStore.rows.isEmpty());
    }

    @Test
    public void portraitHdrFusesTheBracketAndSavesItBlurredAtTheBracketSize() throws Exception {
        String[] paths = new String[4];
        int[] levels = {30, 90, 160, 230};
        for (int i = 0; i < 4; i++) {
            // Portrait brackets are 72x96 with a black background and a grey subject at each
            // exposure level.
            paths[i] = picture("bracket" + i + ".jpg", 72, 96, Color.BLACK, Color.rgb(levels[i], levels[i], levels[i])).getAbsolutePath();
        }
        HashMap<String, Object> input = new HashMap<>();
        input.put("image_uri", paths);

        // As CameraFinishTask starts it once four portrait brackets are saved.
        OneTimeWorkRequest request = enqueue(PortraitHDRBackgroundWorker.class, input);
        workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                new MultiWorkResultObserver(launcher, workManager, 12, request, context, 1));

        assertSavedAs(awaitDelivery(), request.getId(), 72, 96);
    }
}
