package app.camera.background;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.Data;

import jobs.JobStatus;
import jobs.OneShotRequest;

import results.ImageResultCallback;

import scheduler.WorkScheduler;

import java.io.File;
import java.util.UUID;

/**
 * Observes one filter-apply job; it has no kind field, but otherwise it reports results as the
 * other observers do.
 */
public final class ImageApplyObserver implements Observer {
    public final BackgroundJobLauncher launcher;

    public final androidx.activity.result.b_2 workManager;

    public final int notificationId;

    public final OneShotRequest request;

    public final Context context;

    public ImageApplyObserver(BackgroundJobLauncher backgroundJobLauncher, WorkScheduler workScheduler, int notificationId, OneShotRequest request, Context context) {
        this.launcher = backgroundJobLauncher;
        this.workManager = workScheduler;
        this.notificationId = notificationId;
        this.request = request;
        this.context = context;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object object) {
        JobStatus status = (JobStatus) object;
        BackgroundJobLauncher backgroundJobLauncher = this.launcher;
        androidx.activity.result.b_2 manager = this.workManager;
        int id = this.notificationId;
        OneShotRequest work = this.request;
        Context context = this.context;

        boolean running = status.state.equals(JobStatus.State.RUNNING);
        ImageResultCallback imageResultCallback = backgroundJobLauncher.callback;
        // The progress notification is tied to this request's UUID and is shown again on every
        // RUNNING update.
        if (running) {
            UUID workId = work.id;
            WorkProgressNotifier.show(manager, id, workId, context);
        }

        JobStatus.State state = status.state;
        // Finished covers succeeded, failed and cancelled, and each of these clears the
        // notification.
        if (state.isFinished()) {
            Data outputData = status.outputData;

            String string = outputData.getString("image_uri_result");
            WorkProgressNotifier.dismiss(context, id);
            if (imageResultCallback != null && string != null) {
                // A result path becomes a file Uri; a null path or a null callback skips delivery.
                imageResultCallback.onImageResult(Uri.fromFile(new File(string)));
            }
        }

        // On failure the callback receives Uri.EMPTY as a sentinel.
        if (state.equals(JobStatus.State.FAILED)
                && imageResultCallback != null) {
            imageResultCallback.onImageResult(Uri.EMPTY);
        }
    }
}
