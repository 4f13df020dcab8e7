package androidx.activity;

import android.net.Uri;
import android.os.HandlerThread;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.ultrapixellite.R;

import hdr.HdrService;

import listeners.ImageResultCallback;

/**
 * The app's merged lambda placed in this package: kind picks what run() does with target.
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
            case 16:
                // The recorder could not finish the video (target is the camera view model).
                Toast.makeText(((AndroidViewModel) target).getApplication(), R.string.error_occured,
                               Toast.LENGTH_SHORT).show();
                break;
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
                break;
            }
            default:
                break;
        }
    }
}
