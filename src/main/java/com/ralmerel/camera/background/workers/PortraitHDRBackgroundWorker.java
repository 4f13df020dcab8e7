/*
 * Combines HDR fusion with the portrait effect in one WorkManager job. The input frames are fused
 * by native code into a fresh ImageSaver URI. That image is decoded back with Glide, segmented at
 * reduced size, blurred, and baked through PortraitFilter. PortraitSaveCallback publishes the
 * output Data and releases the latch the worker waits on.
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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import callbacks.PortraitSaveCallback;

public class PortraitHDRBackgroundWorker extends Worker {

    public final Context context;
    public final String[] imageUris;

    public PortraitHDRBackgroundWorker(Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        Object imageUris = params.getInputData().getKeyValueMap().get("image_uri");
        // Null when image_uri is missing or is not a String array.
        this.imageUris = (imageUris instanceof String[]) ? (String[])imageUris : null;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {

        Context context = this.context;

        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<Data> result = new AtomicReference<>(null);

        try {
            ImageSaver imageSaver = new ImageSaver(context);
            // The same ImageSaver that supplies the HDR target URI is later given to the save
            // callback.
            Uri uri = imageSaver.newImageUri();

            // Must complete before the Glide load below, which reads the fused image from this
            // URI.
            ImageUtilsNative.convertToHdr(imageUris, uri);

            boolean scaleDown = AppUtils.areAdsShown(context);

            // scaleDown is decided by whether ads are shown, not by a preference.
            Bitmap bmp = com.bumptech.glide.Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .submit()
                    .get();

            MaskSegmenter segmenter = new MaskSegmenter(false);

            // Segmentation runs on a 512 by 512 reduction, while baking below uses the full-size
            // HDR bitmap.
            Bitmap scaledDownBmp = ImageUtilsNative.resizeBitmap(bmp, new ImageSize(512,512));
            Bitmap mask = Bitmap.createBitmap(segmenter.segmentSync(scaledDownBmp));
            // A blank mask fails the work; the HDR image already written to uri is left in place.
            if (ImageUtilsNative.isBlank(mask)) {
                segmenter.close();
                return new ListenableWorker.Result.Failure();
            }
            Bitmap blurred = ImageUtilsNative.blurBitmap(7,mask);

            segmenter.close();

            // Any exception up to this point, including load or native errors, goes to the catch
            // and returns Failure before the latch is awaited.
            ImageUtils.bakeFilterToBitmap(bmp,new portrait.PortraitFilter(blurred),
                    new PortraitSaveCallback(imageSaver, scaleDown, result, countDownLatch));

        } catch (Exception e) {
            e.printStackTrace();
            return new ListenableWorker.Result.Failure();
        }


        try {
            // An interrupt is ignored, and Success is returned with whatever Data the callback has
            // set by then.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }

        return new ListenableWorker.Result.Success(result.get());
    }
}
