package hdr;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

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
import android.preference.PreferenceManager;

import androidx.appcompat.widget.StepRunnable;
import androidx.fragment.app.ResultCallbacks;

import com.ralmerel.common.ImageUtilsNative;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import imagesaver.MediaSaveTask;

import app.camera.background.BackgroundNotifications;

import app.background.AppConfig;

import sources.UriSource;

import app.ui.AppUtils;

import text.StringConcat;

import listeners.ImageResultCallback;

/**
 * Foreground service that turns a set of image paths into one HDR image per start request. It
 * writes the image to the cache and hands it to a MediaSaveTask.
 */
public final class LegacyHdrService extends Service {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HandlerThread workerThread;
    public ImageResultCallback notifier;

    public final int[] currentStartId = new int[1];

    public final LocalBinder binder = new LocalBinder();

    /**
     * Every start request creates its own HandlerThread and WorkHandler. workerThread keeps only
     * the most recent one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.  We also make it
        // background priority so CPU-intensive work will not disrupt the UI.
        workerThread = new HandlerThread(StringConcat.concat("HDRBackgroundService", startId), THREAD_PRIORITY_BACKGROUND);
        workerThread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        Looper looper = workerThread.getLooper();
        WorkHandler activeWorker = new WorkHandler(looper);

        // Start Up as Foreground Service
        startForeground(startId, BackgroundNotifications.createNotification(startId, this, this));
        // For each start request, send a message to start a job and deliver the
        // start ID so we know which request we're handling
        Message m = activeWorker.obtainMessage();
        // arg1 carries startId into handleMessage, where it is copied into currentStartId.
        m.arg1 = startId;
        m.obj = intent;
        activeWorker.sendMessage(m);

        // If we get killed after returning from here, restart with the same intent
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // The service is being created
    }

    @Override
    public void onDestroy() {

    }

    public final class WorkHandler extends Handler {
        public final LegacyHdrService service = LegacyHdrService.this;

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            // currentStartId is a single slot on the service, so a later request overwrites the id of
            // an earlier one.
            currentStartId[0] = msg.arg1;

            // Without an intent there is nothing to convert. The work hands off to the main thread
            // and stops before any file is created.
            if (msg.obj == null) {
                mainHandler.post(new StepRunnable(this, 24));
                return;
            }

            // Reads extras from a copy rather than the delivered intent.
            final Intent payload = new Intent((Intent) msg.obj);

            String[] paths = payload.getStringArrayExtra("image_uri");
            ArrayList<Uri> uriList = new ArrayList<>();
            AppConfig config = AppConfig.getInstance();

            MediaSaveTask task = new MediaSaveTask(LegacyHdrService.this);
            Random random = new Random();
            File tempDir = new File(getCacheDir(), "/temps");

            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(LegacyHdrService.this);

            preferences.getBoolean("scaledown_image", true);
            // JPEG quality comes from settings and defaults to 90.
            task.quality = preferences.getInt("compression_level", 90);

            new Handler(Looper.getMainLooper());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss",
                    Locale.getDefault());
            // The random number, from 0 to 99999, is appended directly after the seconds. This
            // separates two files created within the same second.
            int rand = random.nextInt(100000);
            String fileName = "UP-" + formatter.format(new Date()) + rand + ".jpg";
            File file = new File(tempDir, fileName);
            Uri uri = Uri.fromFile(file);

            // HDR
            ImageUtilsNative.convertToHdr(paths, uri);

            boolean areAdsShowing = AppUtils.areAdsShown(LegacyHdrService.this);

            ResultCallbacks callback = new ResultCallbacks(this, 18);

            task.source = new UriSource(uri);
            task.callback = callback;
            task.setScaleDown(areAdsShowing);
            // Follow through on running task
            config.executeAsync(task, null);
        }
    }

    /**
     * Returned from onBind. It exposes no methods.
     */
    public final class LocalBinder extends Binder {
        public final LegacyHdrService service = LegacyHdrService.this;
    }
}
