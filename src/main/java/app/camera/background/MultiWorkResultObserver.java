package app.camera.background;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.Observer;
import androidx.work.Data;

import jobs.JobStatus;
import jobs.OneShotRequest;
import jobs.Request;

import results.ImageResultCallback;

import scheduler.WorkScheduler;

import java.io.File;

/**
 * Same status handling as WorkResultObserver, taking a plain Context rather than a ContextWrapper.
 */
public final class MultiWorkResultObserver implements Observer {
    public final int kind;

    public final BackgroundJobLauncher launcher;

    public final androidx.activity.result.b_2 workManager;

    public final int notificationId;

    public final OneShotRequest request;

    public final Context context;

    public MultiWorkResultObserver(BackgroundJobLauncher backgroundJobLauncher, WorkScheduler workScheduler, int notificationId, OneShotRequest request, Context context, int kind) {
        this.kind = kind;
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
        Request work = this.request;
        Context context = this.context;
        // Each RUNNING update posts the progress notification again under the same notificationId.
        boolean running = status.state.equals(JobStatus.State.RUNNING);
        ImageResultCallback imageResultCallback = backgroundJobLauncher.callback;
        if (running) {
            WorkProgressNotifier.show(manager, id, work.id, context);
        }

        JobStatus.State state = status.state;
        // Every finished state dismisses the notification before any result is reported.
        if (state.isFinished()) {
            Data outputData = status.outputData;

            String string = outputData.getString("image_uri_result");
            WorkProgressNotifier.dismiss(context, id);
            if ((imageResultCallback != null) && (string != null)) {
                // The output path is turned into a file Uri; with no path, nothing is reported
                // here.
                imageResultCallback.onImageResult(Uri.fromFile(new File(string)));
            }
        }

        // Uri.EMPTY marks failure for the callback, on top of any path reported above.
        if (state.equals(JobStatus.State.FAILED)
                && imageResultCallback != null) {
            imageResultCallback.onImageResult(Uri.EMPTY);
        }
    }
}
