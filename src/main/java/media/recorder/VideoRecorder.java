/*
 * Drives one video recording through shared public fields. The constructor fixes a cache output
 * file and a muxer bound to it. startRecording starts audio capture, the audio codec and its
 * worker thread, and routes video encoder output to the muxer. Pause and resume freeze and restart
 * both the video and the audio encoders. stopRecording tears these down and finalizes the muxer.
 * startRecording needs audioEncoder to exist already, and resumeRecording needs a video encoder.
 * resumeRecording creates the audio encoder when it is absent.
 */
package media.recorder;

import android.app.Application;
import android.content.Context;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.activity.MainThreadTask;
import androidx.appcompat.widget.StepRunnable;

import app.callback.SaveCallback;
import app.camera.TaskCallback;
import app.egl.GLThread;
import app.egl.EglContextHolder;

import encoder.AudioEncoder;
import encoder.EncoderCore;
import encoder.VideoEncoder;

import imagesaver.FileNamer;

import java.io.File;
import java.util.ArrayList;

import app.media.MuxerSampleWriter;

import render.RenderResource;

public final class VideoRecorder {

    public final Context context; // Application Context
    public final EglContextHolder eglContext;
    public final ArrayList listeners = new ArrayList<>();

    public RecordHandler handler;
    public HandlerThread thread;

    public File outputFile;
    public AudioEncoder audioEncoder;
    public MuxerSampleWriter muxer;
    public VideoEncoder encoder;
    public VideoEncoder.Callback callback;

    public boolean recording = false;
    public boolean stopped = false;
    /**
     * Bound to the looper of whichever thread constructs the recorder, so the failure task posted
     * by resumeRecording runs on that thread.
     */
    public final Handler mainHandler = new Handler(Looper.myLooper());

    public VideoRecorder(Application context, EglContextHolder eglContext) {
        this.context = context;
        this.eglContext = eglContext;
        // The file name is chosen once, at construction, and the muxer is bound to that file.
        this.outputFile = new File(context.getCacheDir(), FileNamer.newVideoName());
        this.muxer = new MuxerSampleWriter(outputFile);
    }

    public void pauseRecording() {
        VideoEncoder session = this.encoder;
        if (session != null) {
            RenderResource target = session.renderer;
            if (target != null) {
                GLThread eglHelper = target.eglHelper;
                if (eglHelper != null) { eglHelper.pause(); }
                target.stopDrawing();
            }
            EncoderCore core = session.core;
            if (core != null) {
                // Pause times are microseconds from System.nanoTime, the same clock and unit that
                // resumeRecording subtracts from.
                core.pauseTimeUs = System.nanoTime() / 1000L;
                core.paused = true;
            }
        }
        AudioEncoder audio = this.audioEncoder;
        if (audio != null) {
            audio.pauseStartUs = System.nanoTime() / 1000L;
            EncoderCore audioCore = audio.core;
            audioCore.pauseTimeUs = System.nanoTime() / 1000L;
            audioCore.paused = true;
            // Clearing running is what halts the audio side; startRecording and resumeRecording
            // set it back to true.
            audio.running = false;
        }
    }

    public void resumeRecording() {
        // SESSION
        VideoEncoder session = this.encoder;
        // session is dereferenced without a check, so resuming is only valid once a video encoder
        // has been set.
        EncoderCore encoder = session.core;
        if (encoder != null) { encoder.resume(); }
        RenderResource target = session.renderer;
        if (target != null) {
            GLThread eglHelper = target.eglHelper;
            if (eglHelper != null) { eglHelper.resume(); }
        }
        // ASYNC ENCODER
        AudioEncoder audio = this.audioEncoder;
        if (audio != null) {
            // add the time spent paused to the total paused duration
            if (audio.pauseStartUs != 0L) {
                long pausedBefore = audio.pausedDurationUs;
                audio.pausedDurationUs = System.nanoTime() / 1000L - audio.pauseStartUs + pausedBefore;
                audio.pauseStartUs = 0L;
            }
            audio.core.resume();
            audio.running = true;
        } else {
            try {
                this.audioEncoder = new AudioEncoder();
                audio = this.audioEncoder;
                // The new encoder reports through a TaskCallback that holds this recorder and the
                // current video callback.
                audio.callback = new TaskCallback(11, this, this.callback);
            } catch (Exception e) {
                e.printStackTrace();
                // If construction fails, audioEncoder stays as it was and a task is posted to the
                // main handler instead of the error propagating.
                mainHandler.post(new MainThreadTask(this, 23));
            }
        }
    }

    public void startRecording() {
        recording = true;
        stopped = false;
        AudioEncoder audio = audioEncoder;
        audio.audioRecord.startRecording();
        audio.codec.start();
        (audio.thread = new Thread(new StepRunnable(audio, 15))).start();
        audio.running = true;
        // The muxer keeps its own copy of the flag; stopRecording clears it only when a MediaMuxer
        // exists.
        muxer.recording = recording;
        VideoEncoder video = encoder;
        if (video != null) {
            // The video encoder's format and samples go to this recording's muxer.
            video.core.listener = muxer;
            video.sampleListener = new SaveCallback(muxer, 13);
        }
    }

    /** Pauses: the activity's second tap on the capture button. */
    public void stop() {
        pauseRecording();
    }

    /** Null when nothing was recorded: the muxer never got a sample, so the file stayed empty. */
    public File getOutputFile() {
        return outputFile != null && outputFile.length() > 0 ? outputFile : null;
    }

    public File stopRecording() {
        try {
            recording = false;

            // STOP SESSION
            VideoEncoder session = this.encoder;
            // Only a started session has a live codec. Clearing started afterward makes a second
            // stopRecording skip this block.
            if (session != null && session.started) {
                final RenderResource target = session.renderer;
                GLThread eglHelper = target.eglHelper;
                if (eglHelper != null) { eglHelper.stop(); }
                target.stopDrawing();
                // Synchronizing on the codec keeps stop and release from interleaving with other
                // code that locks the same codec.
                synchronized (session.codec) {
                    session.codec.stop();
                    session.codec.release();
                }
                session.started = false;
            }
            // STOP ENCODER
            if (audioEncoder != null) { audioEncoder.stop(); }
            // QUIT WORKER THREAD
            if (thread != null) {
                // quitSafely still delivers messages already due, such as a pending finish, before
                // the looper exits.
                stopped = true;
                thread.quitSafely();
            }
            MuxerSampleWriter muxer = this.muxer;
            MediaMuxer mediaMuxer = muxer.mediaMuxer;
            if (mediaMuxer != null) {
                // Stopping the MediaMuxer finalizes the file. Nulling the field makes a repeated
                // stop skip this block.
                mediaMuxer.stop();
                muxer.mediaMuxer.release();
                muxer.mediaMuxer = null;
                muxer.recording = false;
            }
            // Returned even when empty, unlike getOutputFile; a null result here means one of the
            // steps above threw.
            return outputFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
