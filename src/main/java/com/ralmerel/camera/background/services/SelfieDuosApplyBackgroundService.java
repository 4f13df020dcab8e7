/*
 * Merges two photos as a foreground job. Each start command gets its own HandlerThread and sends
 * the start id and intent to a ServiceHandler. The handler takes a blurred mask from the first
 * image at 256x256, loads both images at full size, calls ImageUtilsNative.mergeWithMask with
 * them, and saves the second bitmap through a MediaSaveTask run by AppConfig. Completion goes to a
 * TaskCallback holding the start id, and any exception posts a task to mainHandler.
 */
package com.ralmerel.camera.background.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;

import androidx.appcompat.app.MainThreadAction;

import app.camera.TaskCallback;
import app.camera.background.BackgroundNotifications;
import app.mask.MaskSegmenter;
import app.ui.AppUtils;

import com.bumptech.glide.Glide;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;

import app.background.AppConfig;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import imagesaver.MediaSaveTask;

import listeners.ImageResultCallback;

import tasks.TaskRunner;

import imagesource.BitmapSource;

import text.StringConcat;

public class SelfieDuosApplyBackgroundService extends Service {

    public HandlerThread workerThread;
    /**
     * Shared main-thread handler for the tasks that end a job early or report failure.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LocalBinder binder = new LocalBinder();
    public ImageResultCallback listener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The name reuses the prefix of the filter service, so only the start id tells such
        // threads apart.
        workerThread = new HandlerThread(StringConcat.concat("CameraBackgroundService", startId), Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        Looper serviceLooper = workerThread.getLooper();
        Handler serviceHandler = new ServiceHandler(serviceLooper);

        startForeground(startId, BackgroundNotifications.createNotification(startId, this, this));

        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
        return Service.START_REDELIVER_INTENT;
    }

    public final class LocalBinder extends Binder {
        public final SelfieDuosApplyBackgroundService service = SelfieDuosApplyBackgroundService.this;
    }

    public final class ServiceHandler extends Handler {
        public final SelfieDuosApplyBackgroundService service = SelfieDuosApplyBackgroundService.this;

        public final static int defaultId = 0;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        // Segments the image at 256x256 and returns the blurred mask.
        public final Bitmap loadScaledBitmap(Uri uri, MaskSegmenter segmenter) throws ExecutionException, InterruptedException {
            // Only the mask leaves this method, so handleMessage loads the same uri again for the
            // full-size image.
            Bitmap bitmap = Glide.with(SelfieDuosApplyBackgroundService.this)
                    .asBitmap()
                    .load(uri)
                    .submit()
                    .get();
            // Segmentation always runs at 256x256, half the side the portrait service uses.
            Bitmap smallBitmap = ImageUtilsNative.resizeBitmap(bitmap, new ImageSize(256,256));
            Bitmap mask = segmenter.segmentSync(smallBitmap);
            Bitmap alphaBitmap = Bitmap.createBitmap(mask);
            // The caller owns the segmenter and must close it; this method only uses it.
            return ImageUtilsNative.blurBitmap(7, alphaBitmap);
        }

        @Override
        public final void handleMessage(Message message) {
            // The start id travels in a one-element array to the posted tasks and the callback.
            int[] lastStartId = new int[]{message.arg1};

            if (message.obj == null) {
                mainHandler.post(new MainThreadAction(14, this, lastStartId));
                return;
            }
            Intent intent = new Intent((Intent) message.obj);
            // uri1 supplies both the mask and the first image, uri2 the second image.
            Uri uri2 = intent.getParcelableExtra("image_uri2");
            Uri uri1 = intent.getParcelableExtra("image_uri1");
            
            try {
                MaskSegmenter segmenter = new MaskSegmenter(false);
                Bitmap mask1 = loadScaledBitmap(uri1, segmenter);
                // Closed as soon as the single mask is made, before the two full-size loads.
                segmenter.close();

                Bitmap bitmap1 = Glide.with(SelfieDuosApplyBackgroundService.this)
                        .asBitmap().load(uri1).submit().get();
                
                Bitmap bitmap2 = Glide.with(SelfieDuosApplyBackgroundService.this)
                        .asBitmap()
                        .load(uri2)
                        .submit()
                        .get();

                // bitmap1 and its mask come from the same uri; bitmap2 is the image handed to the
                // save task afterwards.
                ImageUtilsNative.mergeWithMask(bitmap1, mask1, bitmap2);
                AppConfig appConfig = AppConfig.getInstance();
                MediaSaveTask mediaSaveTask = new MediaSaveTask(SelfieDuosApplyBackgroundService.this);

                Random random = new Random();
                File filesTempDir = new File(SelfieDuosApplyBackgroundService.this.getCacheDir(), "/temps");
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(SelfieDuosApplyBackgroundService.this);
                boolean scaleDownImage = sharedPref.getBoolean("scaledown_image", true);

                // Save quality comes from the "compression_level" preference, 90 when unset.
                mediaSaveTask.quality = sharedPref.getInt("compression_level", 90);

                Handler threadHandler = new Handler(Looper.getMainLooper());
                boolean showAds = AppUtils.areAdsShown(SelfieDuosApplyBackgroundService.this);
                // The start id reaches TaskCallback so the completion can refer to this job.
                TaskCallback taskCallback = new TaskCallback(7, this, lastStartId);
                mediaSaveTask.source = new BitmapSource(bitmap2);
                mediaSaveTask.callback = taskCallback;
                // Scaling down follows whether ads are shown.
                mediaSaveTask.setScaleDown(showAds);
                appConfig.execute(mediaSaveTask, null);

            } catch (Exception e) {
                // Any failure in loading, segmenting, merging or setting up the save posts a
                // main-thread task with the start id instead.
                e.printStackTrace();
                mainHandler.post(new TaskRunner(16, this, lastStartId));
            }
        }
    }
}
