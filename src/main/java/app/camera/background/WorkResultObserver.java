package app.camera.background;

import android.content.Context;
import android.content.ContextWrapper;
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
 * Relays status changes of one scheduled job to the launcher's callback and keeps its progress
 * notification in step with the job's state.
 */
public final class WorkResultObserver implements Observer {
    public final int kind;

    public final BackgroundJobLauncher launcher;

    public final androidx.activity.result.b_2 workManager;

    public final int notificationId;

    public final OneShotRequest request;

    public final Context context;

    public WorkResultObserver(BackgroundJobLauncher backgroundJobLauncher, WorkScheduler workScheduler, int notificationId, OneShotRequest request, ContextWrapper context, int kind) {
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
        // A RUNNING update re-shows the notification each time it arrives, keyed by notificationId
        // and the request's UUID.
        boolean running = status.state.equals(JobStatus.State.RUNNING);
        ImageResultCallback imageResultCallback = backgroundJobLauncher.callback;
        if (running) {
            WorkProgressNotifier.show(manager, id, work.id, context);
        }

        JobStatus.State state = status.state;
        // Any finished state, success or not, removes the notification; a result is delivered only
        // when the output holds a path.
        if (state.isFinished()) {
            Data outputData = status.outputData;

            String string = outputData.getString("image_uri_result");
            WorkProgressNotifier.dismiss(context, id);
            if ((imageResultCallback != null) && (string != null)) {
                // The output value is a plain file path, so it is wrapped as a file Uri rather
                // than parsed.
                imageResultCallback.onImageResult(Uri.fromFile(new File(string)));
            }
        }

        // A FAILED job gets Uri.EMPTY so the callback always hears back; a failed job that also
        // wrote a path reports twice.
        if (state.equals(JobStatus.State.FAILED)
                && imageResultCallback != null) {
            imageResultCallback.onImageResult(Uri.EMPTY);
        }
    }
}
