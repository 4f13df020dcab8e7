/*
 * One class serves two callbacks, and the constructor used decides which method can run: the
 * segmenter form handles onFailure and the video handler form handles onResult, while calling the
 * other method fails on the cast. A failed segmentation is logged and the segmenter's idle flag is
 * set, so it accepts the next frame. A saved video is handed to the main looper, where the
 * listener gets the Uri and the job ends.
 */
package androidx.fragment.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera.background.BackgroundNotifications;
import app.mask.MaskSegmenter;

import com.ralmerel.camera.background.services.VideoSavingBackgroundService;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import listeners.ImageResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Two callbacks: a failed segmentation frees the segmenter for the next frame; a saved video ends
 * the video service's job on the main thread.
 */
public final class SegmentOrVideoCallback implements OnFailureListener, ImageSaver.ResultCallback {
    public final Object target;
    public final Object argument;

    public SegmentOrVideoCallback(MaskSegmenter segmenter, Bitmap bitmap) {
        this.target = segmenter;
        this.argument = bitmap;
    }

    public SegmentOrVideoCallback(VideoSavingBackgroundService.ServiceHandler handler, int[] startId) {
        this.target = handler;
        this.argument = startId;
    }

    @Override
    public void onFailure(Exception exception) {
        Log.w("MaskSegmenter", "Segmentation failed", exception);
        ((MaskSegmenter) target).idle = true;
    }

    @Override
    public void onResult(SaveResult result) {
        VideoSavingBackgroundService service = ((VideoSavingBackgroundService.ServiceHandler) target).service;
        // Element 0 of the start id array is read inside the posted task, so its value is taken
        // when the main thread runs it.
        int[] startId = (int[]) argument;
        // Posting runs the listener call and the job end on the main thread, whichever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(() -> {
            ImageResultCallback listener = service.listener;
            if (listener != null) {
                listener.onImageSaved(result.uri);
            }
            BackgroundNotifications.endJob(service, startId[0], service.workerThread);
        });
    }
}
