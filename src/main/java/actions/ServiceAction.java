package actions;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.services.VideoSavingBackgroundService;

/**
 * Main-thread steps of the background services, chosen by kind; argument holds the start id
 * (the notification id) at index 0.
 */
public final class ServiceAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ServiceAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Only kinds 11 and 12 are valid. Any other throws, so each caller's kind must match the
        // target type it passes.
        switch (kind) {
            // The video service got no intent: it ends the job without a result.
            case 12: {
                // target must be this service's ServiceHandler, or the cast throws.
                VideoSavingBackgroundService service = ((VideoSavingBackgroundService.ServiceHandler) target).service;
                // The start id is read from the shared int[] when this step runs, not when it was
                // built.
                BackgroundNotifications.endJob(service, ((int[]) argument)[0], service.workerThread);
                return;
            }
            // The portrait service got no intent: it ends the job without a result.
            case 11: {
                PortraitApplyBackgroundService service = ((PortraitApplyBackgroundService.ServiceHandler) target).service;
                BackgroundNotifications.endJob(service, ((int[]) argument)[0], service.workerThread);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
