/*
 * Saves a recorded video file from a WorkManager job. The file path and rotation are read from the
 * input Data. A VideoSaveTask is filled in and run synchronously on the worker thread. A latch
 * then holds the worker until the save callback publishes its output Data, and any exception
 * during setup or the call returns Failure.
 */
package com.ralmerel.camera.background.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.background.AppConfig;
import imagesaver.VideoSaveTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class VideoSavingBackgroundWorker extends Worker {

    public final Context context;
    public final File videoFile;
    public final int videoRotation;

    public VideoSavingBackgroundWorker(Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        // video_path must be present, since new File(null) throws NullPointerException during
        // construction.
        this.videoFile = new File(params.getInputData().getString("video_path"));

        Object rotation = params.getInputData().getKeyValueMap().get("video_rotation");
        // Defaults to 0 when video_rotation is absent or was not stored as an Integer.
        this.videoRotation = rotation instanceof Integer ? (int) rotation : 0;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Data> resultRef = new AtomicReference<>(null);

        try {
            Context context = this.context;
            List<Uri> lastCapturedImageUris = new ArrayList<>();
            final AppConfig config = AppConfig.getInstance();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            String currentShootMode = PreferenceManager.getDefaultSharedPreferences(context).getString("photo_format","auto");

            final Random random = new Random();
            final File dir = new File(context.getCacheDir(), "/temps");

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean scaleDown = preferences.getBoolean("scaledown_image", true);
            final int quality = preferences.getInt("compression_level", 90);


            VideoSaveTask task = new VideoSaveTask(context);
            File videoFile = this.videoFile;
            int videoRotation = this.videoRotation;

            // The third argument differs between workers, and here it is 1.
            callbacks.SaveResultCallback callback = new callbacks.SaveResultCallback(resultRef, countDownLatch, 1);

            task.file = videoFile;
            // handler is set to null, so the callback's result is taken only through the latch and
            // the AtomicReference.
            task.handler = null;
            task.rotation = videoRotation;
            task.callback = callback;
            // Runs on this thread, and an exception thrown here skips the latch wait.
            task.call();

        } catch (Exception e) {
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }

        try {
            // Blocks until the callback counts down. An interrupt is ignored, and Success is
            // returned with the current value of resultRef.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        return new ListenableWorker.Result.Success(resultRef.get());
    }

}
