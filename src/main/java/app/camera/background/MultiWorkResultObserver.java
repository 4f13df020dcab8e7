/*
 * Listens to WorkInfo updates for one work request, showing a progress notification while it runs
 * and reporting its result when it ends. The flow matches the other work observers. RUNNING shows
 * the notification under a fixed id. Any finished state dismisses it and passes an
 * "image_uri_result" string, if present, to the launcher's callback as a parsed Uri. FAILED also
 * sends Uri.EMPTY, so the callback hears of a failure even without output.
 */
package app.camera.background;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.Data;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import listeners.ImageResultCallback;

public final class MultiWorkResultObserver implements Observer {
    public final int kind;

    public final BackgroundJobLauncher launcher;

    public final WorkManager workManager;

    /**
     * Shared between show and dismiss so the same notification is both posted and removed.
     */
    public final int notificationId;

    public final OneTimeWorkRequest request;

    public final Context context;

    public MultiWorkResultObserver(BackgroundJobLauncher backgroundJobLauncher, WorkManager workManager, int notificationId, OneTimeWorkRequest request, Context context, int kind) {
        this.kind = kind;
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
        WorkRequest work = this.request;
        Context context = this.context;
        boolean running = status.getState().equals(WorkInfo.State.RUNNING);
        ImageResultCallback imageResultCallback = backgroundJobLauncher.callback;
        // Called on every RUNNING update, not only the first, so the notification may be posted
        // repeatedly.
        if (running) {
            WorkProgressNotifier.show(manager, id, work.getId(), context);
        }

        WorkInfo.State state = status.getState();
        // Covers SUCCEEDED, FAILED and CANCELLED; a cancelled job is dismissed and reports nothing
        // unless its output carries a Uri.
        if (state.isFinished()) {
            Data outputData = status.getOutputData();

            String string = outputData.getString("image_uri_result");
            WorkProgressNotifier.dismiss(context, id);
            if ((imageResultCallback != null) && (string != null)) {
                // The output is the saved picture's Uri; with none, nothing is reported here.
                imageResultCallback.onImageSaved(Uri.parse(string));
            }
        }

        // Runs after the finished block, so a failure whose output held a Uri would reach the
        // callback twice, first with that Uri and then with Uri.EMPTY.
        if (state.equals(WorkInfo.State.FAILED)
                && imageResultCallback != null) {
            imageResultCallback.onImageSaved(Uri.EMPTY);
        }
    }
}
