/*
 * Composes two photos in a WorkManager job. A person mask is taken from the first photo, and both
 * photos are decoded at full size. ImageUtilsNative.mergeWithMask then combines them using the
 * mask. The bitmap used as the save source is the second photo, so what is saved is whatever the
 * merge leaves in it. Saving runs synchronously through MediaSaveTask.call, and the worker then
 * blocks on a latch until the callback supplies the output Data.
 */
package com.ralmerel.camera.background.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;
import app.background.AppConfig;
import imagesaver.MediaSaveTask;
import app.mask.MaskSegmenter;
import imagesource.BitmapSource;
import app.ui.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class SelfieDuosApplyBackgroundWorker extends Worker {

    public final Context context;
    public final Uri imageUri2;
    public final Uri imageUri1;

    public SelfieDuosApplyBackgroundWorker(Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;

        // Both keys must be present, because new File(null) throws NullPointerException in the
        // constructor.
        this.imageUri2 = Uri.fromFile( new File(params.getInputData().getString("image_uri2")));
        this.imageUri1 = Uri.fromFile( new File(params.getInputData().getString("image_uri1")));
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        Uri imagePrimary = imageUri1;
        Context context = this.context;

        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Data> result = new AtomicReference<>(null);

        try {
            MaskSegmenter segmenter = new MaskSegmenter(false);
            // The segmenter is needed only for this mask and is closed right after, before the
            // full-size loads.
            Bitmap frontBlurredMask = decodeScaledBitmap(imagePrimary, segmenter);
            segmenter.close();


            // The first photo is decoded twice, once reduced for the mask and once here at full
            // size for merging.
            Bitmap frontImage = com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(imageUri1)
                    .submit()
                    .get();

            Bitmap backImage = com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(imageUri2)
                    .submit()
                    .get();

            // The saved source below is backImage, so this call's output has to land in that
            // bitmap for the composite to be written.
            ImageUtilsNative.mergeWithMask(frontImage, frontBlurredMask, backImage);

            List<Uri> lastCapturedImageUris = new ArrayList<>();
            final AppConfig config = AppConfig.getInstance();
            final MediaSaveTask mediaSaveTask = new MediaSaveTask(context);

            final Random random = new Random();
            final File dir = new File(context.getCacheDir(), "/temps");

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            final boolean scaleDown = preferences.getBoolean("scaledown_image", true);
            final int quality = preferences.getInt("compression_level", 90);

            // Quality comes from preferences and defaults to 90.
            mediaSaveTask.quality = quality;

            final Handler mainHandler = new Handler(Looper.getMainLooper());

            // Scale-down is decided by whether ads are shown.
            boolean scaledDown = AppUtils.areAdsShown(context);

            callbacks.SaveResultCallback callback = new callbacks.SaveResultCallback(result, countDownLatch, 2);

            // Saves the second photo's bitmap after the merge, not frontImage.
            mediaSaveTask.source = new BitmapSource(backImage);
            mediaSaveTask.callback = callback;
            mediaSaveTask.setScaleDown(scaledDown);

            // call() runs the save on this worker thread. Exceptions it throws reach the catch and
            // return Failure before the latch is awaited.
            mediaSaveTask.call();

        } catch (Exception e) {
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }

        try {
            // An interrupt is swallowed, so Success may carry null Data.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        return new ListenableWorker.Result.Success(result.get());
    }

    /**
     * Returns a blurred segmentation mask, not the decoded image. It loads the photo, shrinks it
     * to 256 by 256, segments it, copies the result with Bitmap.createBitmap, and blurs it with
     * the argument 7. The caller owns and closes the segmenter.
     */
    public final Bitmap decodeScaledBitmap(Uri imagePrimary, MaskSegmenter segmenter) throws ExecutionException, InterruptedException {
        Bitmap bmp = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(imagePrimary)
                .submit()
                .get();
        Bitmap scaledDownBmp = ImageUtilsNative.resizeBitmap(bmp, new ImageSize(256,256));
        Bitmap mask = Bitmap.createBitmap(segmenter.segmentSync(scaledDownBmp));
        return ImageUtilsNative.blurBitmap(7,mask);
    }
}
