/*
 * Connects the compositor to saving. Each composed bitmap that arrives is passed to the image
 * saver, together with the stored flag and a completion callback tied to the service handler.
 */
package hdr;

import android.graphics.Bitmap;

import androidx.fragment.app.ResultCallbacks;

import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;

import composite.BitmapCompositor;

import imagesaver.ImageSaver;

public final class BitmapCallback implements BitmapCompositor.Callback {
    public final CameraFilterApplyBackgroundService.ServiceHandler service;
    public final boolean enabled;
    public final ImageSaver processor;

    public BitmapCallback(CameraFilterApplyBackgroundService.ServiceHandler service, ImageSaver processor, boolean enabled) {
        this.service = service;
        this.processor = processor;
        this.enabled = enabled;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ResultCallbacks onSaved = new ResultCallbacks(service, 17);
        // The flag fixed at construction is forwarded unchanged for every bitmap.
        processor.saveBitmap(bitmap, this.enabled, onSaved);
    }
}
