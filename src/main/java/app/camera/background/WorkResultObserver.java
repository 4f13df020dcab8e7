/*
 * Follows a WorkManager request's WorkInfo LiveData for the launcher. saveVideo creates it with
 * kind 0 and the Application as context. While the work is RUNNING it shows the progress
 * notification under the given id. On any final state it dismisses the notification and, when the
 * output has "image_uri_result", hands the parsed Uri to the callback. A FAILED job also reports
 * Uri.EMPTY.
 */
package app.camera.background;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.Data;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import listeners.ImageResultCallback;

public final class WorkResultObserver implements Observer {
    public final int kind;

    public final BackgroundJobLauncher launcher;

    public final WorkManager workManager;

    /**
     * One id serves both show and dismiss, so the finished job removes the notification its
     * running updates posted.
     */
    public final int notificationId;

    public final OneTimeWorkRequest request;

    public final Context context;

    public WorkResultObserver(BackgroundJobLauncher backgroundJobLauncher, WorkManager workManager, int notificationId, OneTimeWorkRequest request, ContextWrapper context, int kind) {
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
        // Each RUNNING update triggers show again, not just the first one.
        if (running) {
            WorkProgressNotifier.show(manager, id, work.getId(), context);
        }

        WorkInfo.State state = status.getState();
        // SUCCEEDED, FAILED and CANCELLED all count as finished; a CANCELLED job only has its
        // notification dismissed, with no callback when its output lacks a Uri.
        if (state.isFinished()) {
            Data outputData = status.getOutputData();

            String string = outputData.getString("image_uri_result");
            WorkProgressNotifier.dismiss(context, id);
            if ((imageResultCallback != null) && (string != null)) {
                // The output value is the saved picture's Uri, as the saver reported it.
                imageResultCallback.onImageSaved(Uri.parse(string));
            }
        }

        // A failure has already been through the finished block, so when its output had no Uri
        // string, Uri.EMPTY is the callback's only signal.
        if (state.equals(WorkInfo.State.FAILED)
                && imageResultCallback != null) {
            imageResultCallback.onImageSaved(Uri.EMPTY);
        }
    }
}
