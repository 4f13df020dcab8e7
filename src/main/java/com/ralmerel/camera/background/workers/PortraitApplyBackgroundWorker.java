/*
 * Applies a portrait effect to one saved photo in a WorkManager job. The photo is decoded with
 * Glide, reduced, and segmented into a mask. A blank mask fails the work. Otherwise the mask is
 * blurred and baked onto the full-size photo through PortraitFilter, and the worker waits on a
 * latch for the save callback's Data.
 */
package com.ralmerel.camera.background.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralmerel.common.ImageSize;
import com.ralmerel.common.ImageUtilsNative;
import glfilters.ImageUtils;
import imagesaver.ImageSaver;
import app.mask.MaskSegmenter;
import app.ui.AppUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public class PortraitApplyBackgroundWorker extends Worker {

    public final Context context;
    public final Uri imageUri;

    public PortraitApplyBackgroundWorker(Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        // image_uri must be present, since new File(null) throws during construction.
        this.imageUri = Uri.fromFile(new File(params.getInputData().getString("image_uri")));
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {

        Context context = this.context;

        AtomicReference<Data> result = new AtomicReference<>(null);
        CountDownLatch countDownLatch = new CountDownLatch(1);

        try {
            Bitmap bmp = com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(imageUri)
                    .submit()
                    .get();

            MaskSegmenter segmenter = new MaskSegmenter(false);

            // Only the 512 by 512 reduction is segmented, and the mask stays at that reduced size
            // when passed to the filter.
            Bitmap scaledDownBmp = ImageUtilsNative.resizeBitmap(bmp, new ImageSize(512,512));
            Bitmap mask = Bitmap.createBitmap(segmenter.segmentSync(scaledDownBmp));
            // The segmenter is closed on this early exit as well as on the normal path.
            if (ImageUtilsNative.isBlank(mask)) {
                segmenter.close();
                return new ListenableWorker.Result.Failure();
            }
            // Blurs the mask with the argument 7 to soften the subject edge before baking.
            Bitmap blurred = ImageUtilsNative.blurBitmap(7,mask);

            segmenter.close();

            ImageSaver imageSaver = new ImageSaver(context);
            // Baking uses the original full-size bitmap, not the reduced copy.
            ImageUtils.bakeFilterToBitmap(bmp,new portrait.PortraitFilter(blurred),
                    new callbacks.BitmapSaveCallback(imageSaver, AppUtils.areAdsShown(context), result, countDownLatch, 1));
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }

        try {
            // Interrupts are swallowed here, so Success can carry a null result.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        return new ListenableWorker.Result.Success(result.get());
    }
}
