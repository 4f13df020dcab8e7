// Bring-up bridge, not a library stand-in: app/camera/TaskCallback.java cannot compile until the
// camera screen and its library cases do. This copy holds only its save results of the portrait
// (6) and selfie duos (7) services, so those services run from their real start. Delete this file
// when app/camera/TaskCallback.java leaves the compiler excludes.
package app.camera;

import android.os.HandlerThread;

import androidx.emoji2.text.g_2;

import app.camera.background.BackgroundNotifications;
import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;
import listeners.ImageResultCallback;

public final class TaskCallback implements ImageSaver.ResultCallback {
    public final int type;
    public final Object receiver;
    public final Object argument;

    public TaskCallback(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public void onResult(SaveResult saveResult) {
        switch (this.type) {
            case 6: {
                PortraitApplyBackgroundService.ServiceHandler serviceHandler = (PortraitApplyBackgroundService.ServiceHandler) this.receiver;
                int[] iArr = (int[]) this.argument;
                PortraitApplyBackgroundService portraitApplyBackgroundService = serviceHandler.service;
                ImageResultCallback imageResultCallback = portraitApplyBackgroundService.listener;
                if (imageResultCallback != null) {
                    imageResultCallback.onImageSaved(saveResult.uri);
                }
                BackgroundNotifications.cancelNotification(portraitApplyBackgroundService, iArr[0]);
                portraitApplyBackgroundService.stopForeground(true);
                HandlerThread handlerThread = portraitApplyBackgroundService.workerThread;
                if (handlerThread != null) {
                    handlerThread.quitSafely();
                }
                break;
            }
            default: {
                SelfieDuosApplyBackgroundService.ServiceHandler serviceHandler2 = (SelfieDuosApplyBackgroundService.ServiceHandler) this.receiver;
                serviceHandler2.service.mainHandler.post(new g_2(serviceHandler2, saveResult, (int[]) this.argument, 5));
            }
        }
    }
}
