/*
 * Delivers a finished selfie duos save and closes its job. first is the save result whose Uri goes
 * to the service's listener, and second is the one-element start id array whose element names the
 * notification to cancel. Any kind other than 5 throws.
 */
package androidx.emoji2.text;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;

import imagesaver.SaveResult;

import listeners.ImageResultCallback;

/**
 * Main-thread steps, chosen by kind.
 */
public final class DuosSavedStep implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public DuosSavedStep(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The merged selfie duos picture is saved: the listener gets its Uri and the job ends.
            case 5: {
                SelfieDuosApplyBackgroundService service = ((SelfieDuosApplyBackgroundService.ServiceHandler) target).service;
                ImageResultCallback listener = service.listener;
                // A missing listener only skips the delivery; the job ends regardless, so the
                // service leaves the foreground and its worker thread quits.
                if (listener != null) {
                    listener.onImageSaved(((SaveResult) first).uri);
                }
                // Element 0 is read when the step runs, not when it was built.
                BackgroundNotifications.endJob(service, ((int[]) second)[0], service.workerThread);
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
