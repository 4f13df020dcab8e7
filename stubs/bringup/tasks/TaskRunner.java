// Bring-up bridge, not a library stand-in: tasks/TaskRunner.java cannot compile until the camera
// screen and its library cases do. This copy holds only its cases 15 and 16, which end the portrait
// and selfie duos services' jobs, so those services run from their real start. Delete this file when
// tasks/TaskRunner.java leaves the compiler excludes.
package tasks;

import android.net.Uri;
import android.os.HandlerThread;

import app.camera.background.BackgroundNotifications;
import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;
import listeners.ImageResultCallback;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15: {
                PortraitApplyBackgroundService.ServiceHandler handler =
                        (PortraitApplyBackgroundService.ServiceHandler) this.target;
                int[] ids = (int[]) this.argument;
                PortraitApplyBackgroundService service = handler.service;
                ImageResultCallback callback = service.listener;
                if (callback != null) {
                    callback.onImageSaved(Uri.EMPTY);
                }
                BackgroundNotifications.cancelNotification(service, ids[0]);
                service.stopForeground(true);
                HandlerThread thread = service.workerThread;
                if (thread != null) {
                    thread.quitSafely();
                }
                return;
            }
            case 16: {
                SelfieDuosApplyBackgroundService.ServiceHandler handler =
                        (SelfieDuosApplyBackgroundService.ServiceHandler) this.target;
                int[] ids = (int[]) this.argument;
                int id = ids[0];
                SelfieDuosApplyBackgroundService service = handler.service;
                BackgroundNotifications.cancelNotification(service, id);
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
