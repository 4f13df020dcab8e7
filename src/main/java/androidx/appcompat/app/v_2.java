package androidx.appcompat.app;

import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;

/**
 * Main-thread steps, chosen by kind.
 */
public final class v_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public v_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            // The selfie duos service got no intent: it ends the job (argument holds the start id).
            case 14: {
                SelfieDuosApplyBackgroundService service = ((SelfieDuosApplyBackgroundService.ServiceHandler) target).service;
                BackgroundNotifications.cancelNotification(service, ((int[]) argument)[0]);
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
