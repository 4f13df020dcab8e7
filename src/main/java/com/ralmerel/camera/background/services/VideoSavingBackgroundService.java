/*
 * Saves a recorded video as a foreground job. Each start command gets its own HandlerThread and
 * sends the start id and intent to a ServiceHandler. The handler reads the video path and rotation
 * from the intent, puts them on a VideoSaveTask with a SegmentOrVideoCallback holding the start
 * id, and runs the task through AppConfig. A missing intent posts a main-thread task, and an
 * exception while setting up the task gets inline cleanup.
 */
package com.ralmerel.camera.background.services;

import actions.ServiceAction;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;

import androidx.fragment.app.SegmentOrVideoCallback;

import app.camera.background.BackgroundNotifications;

import app.background.AppConfig;

import java.io.File;
import java.util.Random;

import imagesaver.VideoSaveTask;

import listeners.ImageResultCallback;

import text.StringConcat;

public class VideoSavingBackgroundService extends Service {
    /**
     * Set anew by each start command and quit in the failure path.
     */
    public HandlerThread workerThread;
    public final LocalBinder binder = new LocalBinder();
    /**
     * Receives Uri.EMPTY when the save cannot be set up; it may be null, so it is checked before
     * use.
     */
    public ImageResultCallback listener;

    public VideoSavingBackgroundService() {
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
        workerThread = new HandlerThread(StringConcat.concat("VideoService", startId), Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        Looper serviceLooper = workerThread.getLooper();
        Handler serviceHandler = new ServiceHandler(serviceLooper);

        // The notification id equals the start id, which the failure cleanup later cancels.
        startForeground(startId, BackgroundNotifications.createNotification(startId, this, this));

        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
        // Asks the system to redeliver the intent if the process is killed before the service is
        // stopped.
        return Service.START_REDELIVER_INTENT;
    }

    public final class LocalBinder extends Binder {
        public final VideoSavingBackgroundService service = VideoSavingBackgroundService.this;
    }

    public final class ServiceHandler extends Handler {
        public final VideoSavingBackgroundService service = VideoSavingBackgroundService.this;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
            VideoSavingBackgroundService context = VideoSavingBackgroundService.this;
            // Fresh main-thread handler for this message only.
            Handler mainHandler = new Handler(Looper.getMainLooper());

            int[] lastStartId = new int[]{message.arg1};

            if (message.obj == null) {
                // With no intent, a main-thread task ends the job.
                mainHandler.post(new ServiceAction(12, this, lastStartId));
                return;
            }

            Intent intent = new Intent((Intent) message.obj);

            // A missing "video_path" extra makes new File(null) throw here, outside the try, so
            // the cleanup below is not reached.
            File cameraVideoFile = new File(intent.getStringExtra("video_path"));
            // 0 when the extra is absent.
            int videoRotation = intent.getIntExtra("video_rotation", 0);

            try {
                AppConfig appConfig = AppConfig.getInstance();
                Handler threadHandler = new Handler(Looper.getMainLooper());

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(VideoSavingBackgroundService.this);
                String photoFormat = sharedPref.getString("photo_format", "auto");

                Random random = new Random();
                File filesTempDir = new File(VideoSavingBackgroundService.this.getCacheDir(), "/temps");
                boolean scaleDownImage = sharedPref.getBoolean("scaledown_image", true);
                sharedPref.getInt("compression_level", 90);

                VideoSaveTask videoSaveTask = new VideoSaveTask(VideoSavingBackgroundService.this);
                SegmentOrVideoCallback callback = new SegmentOrVideoCallback(this, lastStartId);

                // The task gets the file, its rotation and the callback; the start id reaches the
                // callback through lastStartId.
                videoSaveTask.file = cameraVideoFile;
                videoSaveTask.rotation = videoRotation;
                videoSaveTask.callback = callback;
                videoSaveTask.handler = null;

                // The save finishes asynchronously, and callback SegmentOrVideoCallback receives the start id in
                // order to end the job.
                appConfig.execute(videoSaveTask, null);

            } catch (Exception e) {
                // Cleanup when setup fails: the listener, if any, gets Uri.EMPTY as the result,
                // the notification for this start id is cancelled, the service leaves the
                // foreground, and the worker thread quits once messages already due are handled.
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
}
