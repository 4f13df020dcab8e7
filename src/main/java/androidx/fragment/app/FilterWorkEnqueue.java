/*
 * Starts the camera filter work and links its progress to the caller. For kind 9, first is the
 * input Data builder and second is the context. The request gets a fresh random UUID and is
 * enqueued, and its WorkInfo is observed for as long as the launcher's lifecycle owner allows. Any
 * other kind throws.
 */
package androidx.fragment.app;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.camera.background.BackgroundJobLauncher;
import app.camera.background.ImageApplyObserver;

import com.ralmerel.camera.background.workers.CameraFilterApplyBackgroundWorker;

import java.util.Random;
import java.util.UUID;

/**
 * Main-thread steps, chosen by kind.
 */
public final class FilterWorkEnqueue implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public FilterWorkEnqueue(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // The filter job from API 31: the worker is enqueued with the built input and its result
            // observed for the launcher's callback, with a progress notification of its own id.
            case 9: {
                BackgroundJobLauncher launcher = (BackgroundJobLauncher) target;
                Context context = (Context) second;
                // The input is built only at this point, so anything put into the builder before
                // this step runs is included.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CameraFilterApplyBackgroundWorker.class)
                        .setInputData(((Data.Builder) first).build())
                        .setId(UUID.randomUUID())
                        .build();
                WorkManager workManager = WorkManager.getInstance(context);
                workManager.enqueue(request);
                // LiveData stops delivering once the lifecycle owner is destroyed. The observer
                // gets the manager, the request, the context and a random int used as the
                // notification id, so separate jobs usually get separate notifications; that id is
                // not checked against ids already in use.
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(launcher.lifecycleOwner,
                        new ImageApplyObserver(launcher, workManager, new Random().nextInt(), request, context));
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
