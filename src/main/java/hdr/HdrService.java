package hdr;

import static android.os.Process.THREAD_PRIORITY_BACKGROUND;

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

import androidx.activity.MainThreadTask;
import androidx.activity.MainThreadStep;

import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;

import app.camera.background.BackgroundNotifications;

import imagesaver.ImageSaver;

import app.mask.MaskSegmenter;

import overlay.BitmapMask;

import composite.BitmapCompositor;

import callbacks.HdrBitmapCallback;

import app.ui.AppUtils;

import text.StringConcat;

import listeners.ImageResultCallback;

/**
 * Same start flow as LegacyHdrService. In addition, it masks the converted image and saves the
 * composite through ImageSaver.
 */
public final class HdrService extends Service {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public HandlerThread workerThread;
    public ImageResultCallback notifier;

    public final int[] currentStartId = new int[1];

    public final HdrLocalBinder binder = new HdrLocalBinder();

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
    public void onDestroy() {

    }

    public final class WorkHandler extends Handler {
        public final HdrService service = HdrService.this;

        public static final int DEFAULT_FLAGS = 0;

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {

            currentStartId[0] = msg.arg1;

            // Without an intent there is nothing to convert. The work hands off to the main thread
            // and returns.
            if (msg.obj == null) {
                mainHandler.post(new MainThreadTask(this, 20));
                return;
            }

            final Intent payload = new Intent((Intent) msg.obj);

            String[] paths = payload.getStringArrayExtra("image_uri");
            ImageSaver processor = new ImageSaver(HdrService.this);

            // The conversion writes into this uri, and the bitmap below is then loaded back from
            // it.
            Uri destUri = processor.newImageUri();

            // HDR
            ImageUtilsNative.convertToHdr(paths, destUri);

            final Bitmap hdrBitmap;
            try {
                hdrBitmap = com.bumptech.glide.Glide.with(HdrService.this).asBitmap().load(destUri).submit().get();

                MaskSegmenter segmenter = new MaskSegmenter(false);

                // The mask is computed on a 512x512 copy, so segmentation cost does not grow with
                // the photo size.
                final int size = 512;
                Bitmap source = ImageUtilsNative.resizeBitmap(hdrBitmap, new ImageSize(size, size));
                Bitmap mask = segmenter.segmentSync(source);

                Bitmap bitmap = Bitmap.createBitmap(mask);

                boolean isBlankSpace = ImageUtilsNative.isBlank(bitmap);
                // A blank mask means there is nothing to composite. The work hands off to the main
                // thread and skips saving.
                if (isBlankSpace) {
                    mainHandler.post(new MainThreadStep(this, 18));
                    return;
                }

                boolean areAdsShowing = AppUtils.areAdsShown(HdrService.this);

                // Radius 7 applies to the 512x512 mask, not to the full-size image.
                int blurRadius = 7;
                Bitmap bwHdrBitmap = ImageUtilsNative.blurBitmap(blurRadius, bitmap);

                // Released once the mask is built, before compositing starts.
                segmenter.close();

                // Combines the full-size bitmap with the blurred mask. The callback saves the
                // result.
                BitmapCompositor.compose(hdrBitmap, new BitmapMask(bwHdrBitmap), new HdrBitmapCallback(this, processor, areAdsShowing));
            } catch (Exception e) {
                e.printStackTrace();

                if (notifier != null) {
                    notifier.onImageSaved(Uri.EMPTY);
                }

                // currentStartId[0] holds the startId that was used as the notification id in
                // startForeground.
                BackgroundNotifications.cancelNotification(HdrService.this, currentStartId[0]);
                stopForeground(true);
                if (workerThread != null)
                    workerThread.quitSafely();
            }


        }
    }

    /**
     * Returned from onBind. It exposes no methods.
     */
    public final class HdrLocalBinder extends Binder {
        public final HdrService service = HdrService.this;
    }

}
