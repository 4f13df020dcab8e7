/*
 * Tracks one WorkManager request through its WorkInfo updates. Every RUNNING update shows the
 * progress notification for that request. Once the work finishes, in any final state, the
 * notification is dismissed and a saved Uri in the output is passed to the launcher's callback. A
 * FAILED state also sends Uri.EMPTY.
 */
package app.camera.background;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.Data;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import listeners.ImageResultCallback;

import java.util.UUID;

public final class ImageApplyObserver implements Observer {
    public final BackgroundJobLauncher launcher;

    public final WorkManager workManager;

    /**
     * The same id goes to both show and dismiss, so a finished job removes the exact notification
     * its running updates created.
     */
    public final int notificationId;

    public final OneTimeWorkRequest request;

    public final Context context;

    public ImageApplyObserver(BackgroundJobLauncher backgroundJobLauncher, WorkManager workManager, int notificationId, OneTimeWorkRequest request, Context context) {
        this.launcher = backgroundJobLauncher;
        this.workManager = workManager;
        this.notificationId = notificationId;
        this.request = request;
        this.context = context;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object object) {
        WorkInfo status = (WorkInfo) object;
        BackgroundJobLauncher backgroundJobLauncher = this.launcher;
        WorkManager manager = this.workManager;
        int id = this.notificationId;
        OneTimeWorkRequest work = this.request;
        Context context = this.context;

        // Each RUNNING update calls show again, so the notification can be posted several times
        // for one job.
        boolean running = status.getState().equals(WorkInfo.State.RUNNING);
        ImageResultCallback imageResultCallback = backgroundJobLauncher.callback;
        if (running) {
            UUID workId = work.getId();
            WorkProgressNotifier.show(manager, id, workId, context);
        }

        WorkInfo.State state = status.getState();
        // True for SUCCEEDED, FAILED and CANCELLED alike, so a cancelled job still gets its
        // notification dismissed, but no callback unless its output holds a Uri string.
        if (state.isFinished()) {
            Data outputData = status.getOutputData();

            String string = outputData.getString("image_uri_result");
            WorkProgressNotifier.dismiss(context, id);
            if (imageResultCallback != null && string != null) {
                // The result is the saved picture's Uri; a null one or a null callback skips delivery.
                imageResultCallback.onImageSaved(Uri.parse(string));
            }
        }

        // A FAILED state has already passed through the finished block above; if its output held
        // no "image_uri_result", Uri.EMPTY is the only call the callback gets.
        if (state.equals(WorkInfo.State.FAILED)
                && imageResultCallback != null) {
            imageResultCallback.onImageSaved(Uri.EMPTY);
        }
    }
}
