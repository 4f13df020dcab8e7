package androidx.activity;

import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;

import hdr.HdrService;

/**
 * Main-thread steps, chosen by kind.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The filter service got no intent: it ends the job without a result.
            case 19: {
                CameraFilterApplyBackgroundService service = ((CameraFilterApplyBackgroundService.ServiceHandler) target).service;
                BackgroundNotifications.cancelNotification(service, service.lastStartId[0]);
                service.stopForeground(true);
                HandlerThread thread = service.workerThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }
            // The portrait HDR service got no intent: it ends the job without a result.
            case 20: {
                HdrService service = ((HdrService.WorkHandler) target).service;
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
