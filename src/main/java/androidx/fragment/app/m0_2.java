package androidx.fragment.app;

import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;

import hdr.LegacyHdrService;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import listeners.ImageResultCallback;

/**
 * Save results of the background services, chosen by kind; the saver delivers them on the main
 * thread.
 */
public final class m0_2 implements ImageSaver.ResultCallback {
    public final Object target;
    public final int kind;

    public m0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(SaveResult result) {
        switch (kind) {
            // The HDR picture is saved: the listener gets its Uri and the job ends.
            case 18: {
                LegacyHdrService service = ((LegacyHdrService.WorkHandler) target).service;
                ImageResultCallback listener = service.notifier;
                if (listener != null) {
                    listener.onImageSaved(result.uri);
                }
                BackgroundNotifications.cancelNotification(service, service.currentArg[0]);
                service.stopForeground(true);
                HandlerThread thread = service.workerThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
