package androidx.activity;

import android.net.Uri;
import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;

import hdr.HdrService;

import listeners.ImageResultCallback;

/**
 * Main-thread steps, chosen by kind.
 */
public final class j_2 implements Runnable {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The portrait HDR picture shows no person: the listener gets Uri.EMPTY and the job ends.
            case 18: {
                HdrService service = ((HdrService.WorkHandler) target).service;
                ImageResultCallback listener = service.notifier;
                if (listener != null) {
                    listener.onImageSaved(Uri.EMPTY);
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
