/*
 * One object serves both steps of a portrait HDR save. The compositor hands it the rendered
 * bitmap, and it starts the gallery save with itself as the saver's result callback. onResult then
 * reports the Uri and closes the job through the service that the handler holds.
 */
package callbacks;

import android.graphics.Bitmap;

import app.camera.background.BackgroundNotifications;
import composite.BitmapCompositor;
import hdr.HdrService;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;
import listeners.ImageResultCallback;

/**
 * Saves the portrait HDR service's rendered picture to the gallery; the saved picture's Uri goes to
 * the service's listener and the job ends.
 */
public final class HdrBitmapCallback implements BitmapCompositor.Callback, ImageSaver.ResultCallback {
    public final HdrService.WorkHandler handler;
    public final ImageSaver imageSaver;
    public final boolean watermark;

    public HdrBitmapCallback(HdrService.WorkHandler handler, ImageSaver imageSaver, boolean watermark) {
        this.handler = handler;
        this.imageSaver = imageSaver;
        this.watermark = watermark;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Passing this makes onResult the receiver of the save's outcome.
        imageSaver.saveBitmap(bitmap, watermark, this);
    }

    @Override
    public void onResult(SaveResult result) {
        HdrService service = handler.service;
        ImageResultCallback listener = service.notifier;
        // With no notifier set, the Uri goes nowhere, but the job is still ended below.
        if (listener != null) {
            listener.onImageSaved(result.uri);
        }
        // Ends the job with the start id kept in the service's one-slot array and with its worker
        // thread.
        BackgroundNotifications.endJob(service, service.currentStartId[0], service.workerThread);
    }
}
