/*
 * Applies an image filter to one picture as a foreground job. Each start command starts its own
 * background HandlerThread and sends the start id and intent to a ServiceHandler there. The
 * handler builds the filter either from a JSON list of texture filters, read through
 * CanvasFilterDeserializer with the classes named in the intent, or from a numeric color filter
 * id. It then loads the picture with Glide and passes bitmap, filter and a BitmapCallback to
 * FilterRenderer, posting to the main thread through mainHandler when it cannot go on. LocalBinder
 * hands bound clients the service instance.
 */
package com.ralmerel.camera.background.services;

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

import androidx.activity.MainThreadTask;
import androidx.appcompat.widget.StepRunnable;

import app.camera.background.BackgroundNotifications;
import app.camera.background.ViewFieldExclusionStrategy;
import app.camera2.FilterFactory;
import app.ui.AppUtils;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.camera.background.CanvasFilterDeserializer;
import com.ralmerel.common.ImageSize;

import glfilters.ColorFilterProvider;
import filters.FilterRenderer;
import gl.GLFilter;

import imagesaver.ImageSaver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;

import listeners.ImageResultCallback;

import com.google.gson.reflect.TypeToken;

import hdr.BitmapCallback;

import text.StringConcat;

public class CameraFilterApplyBackgroundService extends Service {
    /**
     * Reassigned on every start command, so it refers only to the thread of the latest job.
     */
    public HandlerThread workerThread;
    public final LocalBinder binder = new LocalBinder();
    public ImageResultCallback listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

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

        workerThread = new HandlerThread(StringConcat.concat("CameraBackgroundService", startId), Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        Looper serviceLooper = workerThread.getLooper();
        Handler serviceHandler = new ServiceHandler(serviceLooper);

        // The notification id is the start id, the same value the handler later receives in arg1,
        // so each job gets its own notification.
        startForeground(startId, BackgroundNotifications.createNotification(startId, this, this));

        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
        // If the process is killed before the service is stopped, the system redelivers this
        // intent and the job runs again.
        return Service.START_REDELIVER_INTENT;
    }

    public final class LocalBinder extends Binder {
        public final CameraFilterApplyBackgroundService service = CameraFilterApplyBackgroundService.this;
    }

    public final class ServiceHandler extends Handler {
        public final CameraFilterApplyBackgroundService service = CameraFilterApplyBackgroundService.this;
        /**
         * One-element holder for the start id of the message being handled, overwritten by each
         * new message.
         */
        public final int[] lastStartId = new int[1];

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            lastStartId[0] = message.arg1;

            // With no intent there is nothing to apply, so a main-thread task is posted and the
            // job goes no further here.
            if (message.obj == null) {
                mainHandler.post(new MainThreadTask(this, 19));
                return;
            }

            // Works on a copy of the delivered intent.
            Intent intent = new Intent((Intent) message.obj);
            ArrayList<String> classNames = intent.getStringArrayListExtra("deserialization_classes");
            String filterEffect = intent.getStringExtra("effect_filter_ids");
            Uri uri = intent.getParcelableExtra("image_uri");
            // 0 when the extra is absent; only used when no JSON effect is given.
            int filterId = intent.getIntExtra("color_filter_ids", 0);
            ImageSize size = intent.getParcelableExtra("preview_resolution");
            GLFilter filter = null;

            // A JSON effect takes precedence over the color filter id.
            if (filterEffect != null) {
                CanvasFilterDeserializer deserializer = new CanvasFilterDeserializer();
                Type type = TypeToken.getParameterized(Collection.class, TextureFilter.class).getType();
                try {
                    // Filter classes are registered under their simple class names.
                    for (String className : classNames) {
                        // initialize is false, so the class is loaded without running its static
                        // initializers; names that are not TextureFilter types are skipped.
                        Class clz = Class.forName(className, false, CameraFilterApplyBackgroundService.class.getClassLoader());
                        if (!TextureFilter.class.isAssignableFrom(clz)) {
                            continue;
                        }

                        // Splitting on dots keeps the last segment, e.g. "x.y.BlurFilter" gives
                        // "BlurFilter", which must match the "type" member in the JSON.
                        String[] res = className.split("\\.");
                        String clzName = res[res.length - 1];
                        deserializer.classesByName.put(clzName, clz);
                    }
                } catch (Exception e) {
                    // One failing name ends registration of the rest, but classes already put in
                    // the map stay registered.
                    FirebaseCrashlytics.getInstance().log(classNames.toString());
                    e.printStackTrace();
                }

                GsonBuilder builder = new GsonBuilder();
                // Every TextureFilter element of the collection goes through the deserializer,
                // which picks its concrete class.
                builder.registerTypeAdapter(TextureFilter.class, deserializer);
                builder.addDeserializationExclusionStrategy(new ViewFieldExclusionStrategy());

                Gson gson = builder.create();

                Collection<TextureFilter> filtersCollection;

                try {
                    filtersCollection = gson.fromJson(filterEffect, type);
                    // Two or more filters are wrapped in a FilterGroup; exactly one is used alone.
                    // An empty list makes get() throw, which is caught below and leaves filter
                    // null.
                    if (filtersCollection.size() > 1) {
                            filter = FilterFactory.buildFilterGroup(CameraFilterApplyBackgroundService.this, size, new FilterGroup(filtersCollection));
                    } else {
                        filter = FilterFactory.createFilter(CameraFilterApplyBackgroundService.this,
                                size,
                                filtersCollection.stream().findFirst().get()
                        );
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(classNames.toString());
                    e.printStackTrace();
                }
            } else {
                filter = (GLFilter) new ColorFilterProvider(CameraFilterApplyBackgroundService.this, true).getFilter(filterId);
            }

            Bitmap srcBitmap = null;

            try {
                // Blocks the worker thread until Glide has decoded the image; a failed load leaves
                // srcBitmap null.
                srcBitmap = Glide.with(CameraFilterApplyBackgroundService.this)
                        .asBitmap()
                        .load(uri)
                        .submit()
                        .get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            // Rendering starts only with both a bitmap and a filter; otherwise a task is posted to
            // the main thread instead.
            if (srcBitmap != null && filter != null) {
                ImageSaver imageSaver = new ImageSaver(CameraFilterApplyBackgroundService.this);
                boolean showAds = AppUtils.areAdsShown(CameraFilterApplyBackgroundService.this);
                // The result goes to BitmapCallback, which is given this handler, the saver and
                // whether ads are shown.
                FilterRenderer.apply(srcBitmap, filter, new BitmapCallback(this, imageSaver, showAds));
            } else {
                mainHandler.post(new StepRunnable(this, 23));
            }
        }
    }
}
