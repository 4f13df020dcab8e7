package androidx.appcompat.widget;

import android.net.Uri;
import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;

import hdr.LegacyHdrService;

import listeners.ImageResultCallback;

/**
 * Main-thread steps of the background services, chosen by kind.
 */
public final class y0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The HDR service got no intent: it ends the job without a result.
            case 24: {
                LegacyHdrService service = ((LegacyHdrService.WorkHandler) target).service;
                BackgroundNotifications.cancelNotification(service, service.currentArg[0]);
                service.stopForeground(true);
                HandlerThread thread = service.workerThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }
            // The filter service has no picture or no filter: the listener gets Uri.EMPTY and the
            // job ends.
            case 23: {
                CameraFilterApplyBackgroundService service = ((CameraFilterApplyBackgroundService.ServiceHandler) target).service;
                ImageResultCallback listener = service.listener;
                if (listener != null) {
                    listener.onImageSaved(Uri.EMPTY);
                }
                BackgroundNotifications.cancelNotification(service, service.lastStartId[0]);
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
