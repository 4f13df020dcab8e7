/*
 * Drives a video recorder under Robolectric through start, pause, resume and stop, with the audio
 * shadow's microphone replaced by a scripted source. startRecording wires the recorder in a fixed
 * order: encoders, then the audio callback, a handler thread and its handler, then the renderer's
 * GL thread, and only then the start. The muxer starts only after both tracks deliver samples, so
 * the paced microphone yields a file and the silent one yields none. The source is set statically,
 * so clearMicrophone resets it after each test.
 */
package media.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaFormat;
import android.os.HandlerThread;

import app.camera.TaskCallback;
import app.egl.GLThread;
import app.egl.EglContextHolder;
import app.inputmethod.WrappedCallback;

import com.ralmerel.common.RecordSize;

import encoder.AudioEncoder;
import encoder.VideoEncoder;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class VideoRecorderTest {

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** A microphone that never delivers a sample. */
    private static void silentMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    // The 5 ms sleep keeps the audio read loop from spinning, and restoring the
                    // interrupt flag lets whatever stops the thread still see the interrupt.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
        });
    }

    /** The host's microphone: blocks like a real one, 16-bit mono at 44.1 kHz. */
    public static void pacedMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                try {
                    // 16-bit mono at 44.1 kHz is 88,200 bytes a second, about 88 bytes a
                    // millisecond; a 4096-byte read therefore sleeps 46 ms, and max keeps tiny
                    // reads at 1 ms.
                    Thread.sleep(Math.max(1, sizeInBytes / 88));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Fills the buffer with a repeating non-zero pattern so the encoder receives real
                // samples.
                for (int i = 0; i < sizeInBytes; i++) buffer.put((byte) (i * 7));
                return sizeInBytes;
            }
        });
    }

    /** The steps of CameraViewModel.startVideoRecording, then the fragment's startRecording. */
    private static VideoRecorder startRecording(RecordSize size) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoRecorder recorder = new VideoRecorder(app, EglContextHolder.EMPTY);
        WrappedCallback recordingCallback = new WrappedCallback(null, 9);
        recorder.callback = recordingCallback;
        // Height is passed before width, so the 1280 by 720 size becomes width 720 and height
        // 1280, matching the format checks below.
        recorder.encoder = new VideoEncoder(size.height, size.width, size.fps[1], recorder.eglContext);
        recorder.audioEncoder = new AudioEncoder();
        recorder.audioEncoder.callback = new TaskCallback(11, recorder, recordingCallback);
        recorder.thread = new HandlerThread("VideoRecorderThread");
        recorder.thread.start();
        recorder.handler = new RecordHandler(recorder, recorder.thread.getLooper(), recordingCallback);
        GLThread glConfig = recorder.encoder.renderer.eglHelper;
        // The GL thread must be running and have a surface of the renderer's size before the
        // encoder is marked started and recording begins.
        glConfig.start();
        glConfig.onSurfaceCreated();
        glConfig.onSurfaceChanged(recorder.encoder.renderer.width, recorder.encoder.renderer.height);
        recorder.encoder.started = true;
        recorder.startRecording();
        return recorder;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds, and the final check repeats the condition so that a timeout
        // fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void recordPauseResumeAndStopGiveAVideoFileOfTheRecordSize() throws Exception {
        pacedMicrophone();
        RecordSize size = new RecordSize(1280, 720, 24, 30);
        VideoRecorder recorder = startRecording(size);

        // Both tracks reach the muxer, which starts: the encoder has the record size, turned upright.
        waitFor(() -> recorder.muxer.started);
        MediaFormat videoFormat = recorder.encoder.codec.getOutputFormat();
        assertEquals(720, videoFormat.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(1280, videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(30, videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE));

        // stop() only pauses here: audio stops running and the video core is marked paused.
        recorder.stop();
        assertFalse(recorder.audioEncoder.running);
        assertTrue(recorder.encoder.core.paused);
        // The 200 ms pause must reappear as at least 200000 microseconds in both paused durations.
        Thread.sleep(200);
        recorder.resumeRecording();
        // The pause is taken off the later presentation times of both tracks.
        assertTrue(recorder.audioEncoder.pausedDurationUs >= 200000L);
        assertTrue(recorder.encoder.core.pausedDurationUs >= 200000L);
        assertTrue(recorder.audioEncoder.running);
        // Records 100 ms more after resuming so that samples follow the pause.
        Thread.sleep(100);

        File video = recorder.stopRecording();
        assertNotNull(video);
        assertEquals(recorder.getOutputFile(), video);
        assertTrue(video.length() > 0);
        assertTrue(recorder.stopped);
        // A second stop finds nothing left to stop and still names the file.
        assertEquals(video, recorder.stopRecording());
    }

    @Test
    public void stoppingBeforeAnySampleGivesNoFile() throws Exception {
        silentMicrophone();
        VideoRecorder recorder = startRecording(new RecordSize(1920, 1080, 30, 30));
        // 300 ms of silent 5 ms reads delivers no audio sample.
        Thread.sleep(300);
        // Both tracks are known, but the muxer waits for a sample and never starts.
        assertFalse(recorder.muxer.started);
        // Because the muxer never started, stopRecording returns null and no output file is left
        // named.
        assertEquals(null, recorder.stopRecording());
        assertEquals(null, recorder.getOutputFile());
    }
}
