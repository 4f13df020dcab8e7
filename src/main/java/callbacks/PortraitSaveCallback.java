/*
 * Fixes kind 2 on BitmapSaveCallback; rendering, saving and the latch release work as they do in
 * the parent.
 */
package callbacks;

import androidx.work.Data;

import imagesaver.ImageSaver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The portrait HDR worker's BitmapSaveCallback.
 */
public final class PortraitSaveCallback extends BitmapSaveCallback {
    public PortraitSaveCallback(ImageSaver imageSaver, boolean watermark, AtomicReference<Data> result, CountDownLatch latch) {
        super(imageSaver, watermark, result, latch, 2);
    }
}
