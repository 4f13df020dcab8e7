package androidx.appcompat.widget;

import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;

import encoder.AudioEncoder;

import hdr.LegacyHdrService;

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
            case 15:
                // The audio thread of a recording.
                ((AudioEncoder) target).record();
                return;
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
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
