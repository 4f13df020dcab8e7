/*
 * Produces a portrait effect for one image as a foreground job. Each start command gets its own
 * HandlerThread and sends the start id and intent to a ServiceHandler. The handler loads the
 * image, segments a 512x512 copy into a mask, blurs the mask and renders the full image through a
 * MaskFilter, handing the result to PortraitResultCallback with an ImageSaver. A missing intent or
 * a blank mask posts a main-thread task, while a failed load is cleaned up inline.
 */
package com.ralmerel.camera.background.services;

import actions.ServiceAction;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import app.camera.background.BackgroundNotifications;
import app.mask.MaskSegmenter;
import app.ui.AppUtils;

import com.bumptech.glide.Glide;
import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;

import filters.FilterRenderer;

import imagesaver.ImageSaver;

import java.util.concurrent.ExecutionException;

import listeners.ImageResultCallback;

import maskfilter.MaskFilter;

import portraitresult.PortraitResultCallback;

import tasks.TaskRunner;

import text.StringConcat;

public class PortraitApplyBackgroundService extends Service {
    public HandlerThread workerThread;
    public final LocalBinder binder = new LocalBinder();
    public ImageResultCallback listener;

    public PortraitApplyBackgroundService() {
    }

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
        // The thread name joins "PortraitService" with the start id, and the thread runs at
        // background priority.
        workerThread = new HandlerThread(StringConcat.concat("PortraitService", startId), Process.THREAD_PRIORITY_BACKGROUND);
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

    public final class ServiceHandler extends Handler {
        public final PortraitApplyBackgroundService service = PortraitApplyBackgroundService.this;

        public final static int defaultId = 0;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            PortraitApplyBackgroundService context = PortraitApplyBackgroundService.this;
            // A fresh main-thread handler for each message, used for the tasks that end the job
            // early.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            // The start id is wrapped in an array and passed with this handler to the posted tasks
            // and the result callback.
            int[] lastStartId = new int[]{message.arg1};

            if (message.obj == null) {
                mainHandler.post(new ServiceAction(11, this, lastStartId));
                return;
            }
            Intent intent = new Intent((Intent) message.obj);

            Uri uri = intent.getParcelableExtra("image_uri");

            Bitmap bitmap = null;
            try {
                // Blocks the worker thread until Glide has decoded the full image.
                bitmap = Glide.with(context).asBitmap().load(uri).submit().get();
                MaskSegmenter segmenter = new MaskSegmenter(false);
                // Segmentation runs on a fixed 512x512 copy whatever the source size, while
                // MaskFilter renders over the full bitmap.
                Bitmap smallBitmap = ImageUtilsNative.resizeBitmap(bitmap, new ImageSize(512,512));
                Bitmap mask = segmenter.segmentSync(smallBitmap);
                Bitmap alphaBitmap = Bitmap.createBitmap(mask);

                // A blank mask ends the job with a main-thread task instead of rendering.
                if (ImageUtilsNative.isBlank(alphaBitmap)) {
                    mainHandler.post(new TaskRunner(15, this, lastStartId));
                    return;
                }
                Bitmap blurBitmap =  ImageUtilsNative.blurBitmap(7, alphaBitmap);

                // The segmenter is closed only after the mask has been blurred.
                segmenter.close();
                boolean showAds = AppUtils.areAdsShown(PortraitApplyBackgroundService.this);
                ImageSaver imageSaver = new ImageSaver(PortraitApplyBackgroundService.this);
                FilterRenderer.apply(bitmap, new MaskFilter(blurBitmap), new PortraitResultCallback(showAds, this, imageSaver, lastStartId));
            } catch (ExecutionException | InterruptedException e) {
                // Failure cleanup: the listener, if set, gets Uri.EMPTY, this job's notification
                // is cancelled, the service leaves the foreground and the worker thread quits once
                // messages already due are handled. Only these two exception types are caught
                // here.
                e.printStackTrace();
                ImageResultCallback l = context.listener;
                if (l != null) {
                    l.onImageSaved(Uri.EMPTY);
                }
                BackgroundNotifications.cancelNotification(context, lastStartId[0]);
                context.stopForeground(true);

                if (context.workerThread != null) {
                    context.workerThread.quitSafely();
                }
            }
        }
    }

    public final class LocalBinder extends Binder {
        public final PortraitApplyBackgroundService service = PortraitApplyBackgroundService.this;
    }
}
