/*
 * Exercises video recording on the camera screen end to end under Robolectric. Setup registers a
 * back camera whose stream map lists video sizes at a 30 fps frame duration, installs the startup
 * provider and a WorkManager, and calls pacedMicrophone. The tests hold the capture button to
 * switch to video, tap to start, pause and resume, and hold to stop. They then check the
 * recorder's encoders, the muxer, the copy saved to MediaStore and the screen's controls. Teardown
 * stops any recorder still on the view model before closing the screen, then clears the shadow
 * audio source and codecs, which otherwise carry over to the next test.
 */
package com.ralmerel.camera.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Size;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.RecordSize;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.camera3.CameraEnumeratorTest;
import encoder.AudioEncoder;
import media.recorder.VideoRecorder;
import media.recorder.VideoRecorderTest;

/**
 * Video mode on the camera screen, driven through the capture button as a user does: a hold
 * switches photo and video (and, while recording, stops), a short press starts, pauses and resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordingTest {
    /**
     * The shared helper; its activity and controller are what every test here drives.
     */
    private final CameraActivityTest screen = new CameraActivityTest();

    @Before
    public void setUp() throws Exception {
        screen.grantCamera();
        // The back camera streams FHD and HD at up to 30 fps, the front one FHD.
        shadowOf(screen.manager).addCamera("0", back(new Size(1920, 1080), new Size(1280, 720)));
        // The front camera uses the helper's plain factory, with no video stream map.
        shadowOf(screen.manager).addCamera("1", CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_FRONT, 270, 3.6f, new Size(640, 480)));
        // What the app's startup provider does on a device (the process lifecycle the saving job
        // is observed with), WorkManager with its job database in memory.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralmerel.ultrapixellite.androidx-startup");
        Configuration configuration = new Configuration.Builder().build();
        // Installs this instance as the WorkManager the app gets, so the saving job runs inside
        // the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        VideoRecorderTest.pacedMicrophone();
    }

    /** The back camera, streaming these video sizes at up to 30 fps. */
    private static CameraCharacteristics back(Size... videoSizes) throws Exception {
        CameraCharacteristics back = CameraEnumeratorTest.camera(CameraMetadata.LENS_FACING_BACK, 90, 3.6f, new Size(640, 480));
        // The stream map lists a 640 by 480 still output plus each video size in PRIVATE format.
        StreamConfigurationMapBuilder builder = StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(CameraEnumeratorTest.BLOB, new Size(640, 480));
        for (Size size : videoSizes) builder.addOutputSize(ImageFormat.PRIVATE, size);
        StreamConfigurationMap streams = builder.build();
        // The builder sets no frame durations: each size's is 1/30 s.
        Class<?> duration = Class.forName("android.hardware.camera2.params.StreamConfigurationDuration");
        Object durations = Array.newInstance(duration, videoSizes.length);
        Constructor<?> make = duration.getConstructor(int.class, int.class, int.class, long.class);
        for (int i = 0; i < videoSizes.length; i++) {
            Array.set(durations, i, make.newInstance(ImageFormat.PRIVATE, videoSizes[i].getWidth(), videoSizes[i].getHeight(), 33333333L));
        }
        // Set on the built map by reflection, since the builder has no way to add durations.
        ReflectionHelpers.setField(streams, "mMinFrameDurations", durations);
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams);
        return back;
    }

    @After
    public void tearDown() {
        // The recorder is null when no screen was opened or nothing is recording.
        VideoRecorder recorder = screen.activity == null ? null : screen.activity.viewModel.videoRecorder;
        // Stopped before the screen closes.
        if (recorder != null) recorder.stopRecording();
        screen.closeScreen();
        ShadowAudioRecord.clearSource();
        // Both shadows keep static state, so they are cleared after the screen is gone.
        ShadowMediaCodec.clearCodecs();
    }

    /** Opens the screen, holds the capture button to switch to video and shows the new preview. */
    private void openVideoMode() throws InterruptedException {
        screen.start("REGULAR");
        screen.showPreviewSurface();
        hold();
        // The hold must leave the activity in VIDEO mode before the new preview is announced.
        assertEquals(CameraConstants.CaptureMode.VIDEO, screen.activity.captureMode);
        showNewPreview();
    }

    private void showNewPreview() {
        // Cleared first so showPreviewSurface's wait loop waits for the new texture instead of
        // exiting at once on the old one.
        screen.activity.viewModel.previewTexture = null;
        screen.showPreviewSurface();
    }

    /** A press held past the 220 ms tap window. */
    private void hold() throws InterruptedException {
        View button = screen.activity.captureButton;
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Real time passes as well as event time: the move comes 250 ms and the up 260 ms after
        // the down, both past the 220 ms window.
        Thread.sleep(250);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_MOVE, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 260, MotionEvent.ACTION_UP, 10, 10, 0));
        screen.idle();
    }

    private void tap() {
        screen.tap(screen.activity.captureButton);
        // The fades of the recording controls end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        screen.idle();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each at least 200 ms, then the final assertion fails the test if the
        // condition never became true.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            screen.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void recordPauseResumeAndStopSaveTheVideoAndShowItsThumbnail() throws Exception {
        openVideoMode();
        CameraActivity activity = screen.activity;

        // The first tap starts recording: a recorder appears, the recording controls show, the
        // indicator animates, and the wait ends once the muxer has started.
        tap();
        VideoRecorder recorder = activity.viewModel.videoRecorder;
        assertNotNull(recorder);
        assertEquals(View.VISIBLE, activity.recordHolder.getVisibility());
        assertNotNull(activity.recordIndicator.getAnimation());
        assertEquals(View.VISIBLE, activity.stopRecordingButton.getVisibility());
        waitFor(() -> recorder.muxer.started);

        // The second tap pauses: the audio encoder stops, the video encoder's core is paused, and
        // the indicator animation is cleared.
        tap();
        assertFalse(recorder.audioEncoder.running);
        assertTrue(recorder.encoder.core.paused);
        assertNull(activity.recordIndicator.getAnimation());

        tap();
        // Resuming keeps the same recorder object rather than making a new one.
        assertSame(recorder, activity.viewModel.videoRecorder);
        assertTrue(recorder.recording);
        assertTrue(recorder.audioEncoder.running);
        assertFalse(recorder.encoder.core.paused);
        assertNotNull(activity.recordIndicator.getAnimation());
        // Gives the resumed recording 100 ms of real time before it is stopped.
        Thread.sleep(100);

        // A hold while recording stops it instead of switching mode.
        hold();
        File video = recorder.outputFile;
        assertTrue(video.length() > 0);
        // Stopping clears the view model's recorder and hides the recording controls.
        assertNull(activity.viewModel.videoRecorder);
        assertEquals(View.GONE, activity.recordHolder.getVisibility());
        // The saving job runs after stopping, so the new uri is polled for.
        waitFor(() -> activity.lastImageUri != null && !Uri.EMPTY.equals(activity.lastImageUri));

        // The saving job copied the recording into the gallery, and its thumbnail is on the screen.
        Uri saved = activity.lastImageUri;
        // The copy lives under the external video collection.
        assertTrue(saved.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            // Its bytes match the recorder's output file exactly.
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
        assertEquals(View.VISIBLE, activity.capturedImagePreview.getVisibility());

        // A second video on the same screen is saved beside the first.
        tap();
        VideoRecorder second = activity.viewModel.videoRecorder;
        assertNotNull(second);
        waitFor(() -> second.muxer.started);
        Thread.sleep(100);
        hold();
        // The wait ends only on a uri other than the first video's.
        waitFor(() -> !saved.equals(activity.lastImageUri) && !Uri.EMPTY.equals(activity.lastImageUri));
        try (InputStream in = activity.getContentResolver().openInputStream(activity.lastImageUri)) {
            assertArrayEquals(Files.readAllBytes(second.outputFile.toPath()), in.readAllBytes());
        }
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            // The first video is still intact after the second is saved.
            assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void theRecordSizeTabChosenIsTheEncodersSize() throws Exception {
        openVideoMode();
        CameraActivity activity = screen.activity;
        RecordSize shown = activity.viewModel.recordSize;
        // The tab of the other size.
        TextView other = null;
        for (int i = 0; i < activity.recordResolutionHolder.getChildCount(); i++) {
            TextView tab = (TextView) activity.recordResolutionHolder.getChildAt(i);
            // The other tab is the one whose text differs from the current preset name
            // upper-cased; with two video sizes there is exactly one.
            if (!tab.getText().toString().equals(shown.getPresetName().toUpperCase())) other = tab;
        }
        assertNotNull(other);
        other.performClick();
        screen.idle();
        // Choosing a size brings up a new preview, which is announced again.
        showNewPreview();
        RecordSize chosen = activity.viewModel.recordSize;
        assertEquals(other.getText().toString(), chosen.getPresetName().toUpperCase());

        tap();
        VideoRecorder recorder = activity.viewModel.videoRecorder;
        // Portrait, as the preview shows it.
        MediaFormat format = recorder.encoder.codec.getOutputFormat();
        // Width and height are swapped: if the chosen size is 1280 by 720, the codec is 720 wide
        // and 1280 high.
        assertEquals(chosen.height, format.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(chosen.width, format.getInteger(MediaFormat.KEY_HEIGHT));
        // The encoder draws the preview's camera input through the preview's filter.
        assertEquals(Arrays.asList(activity.viewModel.previewInput), recorder.encoder.renderer.inputs);
        // The filter reaches the renderer later, so it is polled for.
        waitFor(() -> recorder.encoder.renderer.filter == activity.viewModel.textureFilter);
    }

    @Test
    public void afterA2kVideoPreviewThePhotoPreviewStartsAgain() throws Exception {
        // 2K is wider than 1920, so video mode also draws the camera into a hidden preview.
        shadowOf(screen.manager).removeCamera("0");
        // Camera "0" is replaced by one whose only video size is 2048 by 1080.
        shadowOf(screen.manager).addCamera("0", back(new Size(2048, 1080)));
        openVideoMode();
        CameraActivity activity = screen.activity;
        ((TextureView.SurfaceTextureListener) activity.viewModel.hiddenTextureView).onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 2048);
        // The hidden view's texture is set later, so it is polled for.
        waitFor(() -> activity.viewModel.hiddenTexture != null);
        // With both textures in place, the video session opens.
        assertNotNull(((Camera2) activity.viewModel.cameraController).captureSession);

        hold();
        // A hold back to photo must bring up a capture session again after the new preview.
        assertEquals(CameraConstants.CaptureMode.PHOTO, activity.captureMode);
        showNewPreview();
        assertNotNull(((Camera2) activity.viewModel.cameraController).captureSession);
    }

    @Test
    public void aRecordingThatCouldNotStartIsPausedStoppedAndLeftWithoutACrash() throws Exception {
        openVideoMode();
        CameraActivity activity = screen.activity;
        // The audio encoder cannot be set up, as when the microphone cannot be opened.
        ShadowMediaCodec.addEncoder(AudioEncoder.MIME_TYPE, new ShadowMediaCodec.CodecConfig(1024, 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
                    }

                    @Override
                    public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
                        // Setting up the audio codec fails, so any recording start fails.
                        throw new IllegalStateException("no microphone");
                    }
                }));
        // The thumbnail from before, used to check that nothing new was saved.
        Uri thumbnail = activity.lastImageUri;

        tap();
        // The failed start leaves no recorder and shows the error toast.
        assertNull(activity.viewModel.videoRecorder);
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        // The pause press and, after a second failed start, the stop press.
        tap();
        // The next tap is the pause press; the activity is not recording.
        assertFalse(activity.recording);
        // This tap tries to start again and fails too; the hold that follows is the stop press.
        tap();
        hold();
        assertFalse(activity.recording);
        // After the stop press the recording controls are hidden.
        assertEquals(View.GONE, activity.recordHolder.getVisibility());
        // With nothing recording, a second hold switches back to photo mode.
        hold();
        assertEquals(CameraConstants.CaptureMode.PHOTO, activity.captureMode);
        // No video was saved, so the thumbnail is the one from before.
        screen.idle();
        // No video was saved, so the thumbnail uri is unchanged.
        assertEquals(thumbnail, activity.lastImageUri);
    }
}
