/*
 * Fuses several captured frames into one HDR image and saves it from a WorkManager job. It names a
 * cache file, lets ImageUtilsNative.convertToHdr write the fused result there, and then points a
 * MediaSaveTask at that file. The task runs through the shared AppConfig, and the worker blocks on
 * a latch until the callback fills in the output Data.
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

import com.ralmerel.common.ImageUtilsNative;
import app.background.AppConfig;
import imagesaver.MediaSaveTask;
import sources.UriSource;
import app.ui.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public class HDRBackgroundWorker extends Worker {

    public final Context context;
    public final String[] imageUris;

    public HDRBackgroundWorker(Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        Object imageUris = params.getInputData().getKeyValueMap().get("image_uri");
        // Null when image_uri is missing or not stored as a String array.
        this.imageUris = imageUris instanceof String[] ? (String[]) imageUris : null;

    }


    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Data> result = new AtomicReference<>(null);

        List<Uri> lastCapturedImageUris = new ArrayList<>();
        final AppConfig config = AppConfig.getInstance();

        MediaSaveTask mediaSaveTask = new MediaSaveTask(this.context);
        Random random = new Random();
        // new File(parent, "/temps") resolves to the temps folder inside the cache directory, not
        // to the filesystem root.
        File dir = new File(this.context.getCacheDir(), "/temps");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        boolean scaleDown = preferences.getBoolean("scaledown_image", true);
        // Quality comes from preferences and defaults to 90.
        int quality = preferences.getInt("compression_level", 90);
        mediaSaveTask.quality = quality;

        Handler mainHandler = new Handler(Looper.getMainLooper());

        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());

        // The random number from 0 to 99999 is appended straight after the timestamp with no
        // padding or separator, so a draw of 42 gives "UP-<yyyyMMdd-HHmmss>42.jpg".
        String fileName = "UP-" + timeStamp + random.nextInt(100000) + ".jpg";
        File file = new File(dir, fileName);

        var uri = Uri.fromFile(file);
        // The native step must finish writing before the save task is built, because UriSource
        // reads back this same URI.
        ImageUtilsNative.convertToHdr(imageUris, uri);

        boolean scaledDown = AppUtils.areAdsShown(this.context);
        callbacks.SaveResultCallback callback = new callbacks.SaveResultCallback(result, countDownLatch, 0);
        mediaSaveTask.source = new UriSource(uri);
        mediaSaveTask.callback = callback;
        mediaSaveTask.setScaleDown(scaledDown);
        // Execution is handed to AppConfig with a null second argument, so completion is seen only
        // through the callback and the latch.
        config.execute(mediaSaveTask, null);


        try {
            // An interrupt is swallowed and Success is returned with whatever result holds.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        return new ListenableWorker.Result.Success(result.get());
    }
}
