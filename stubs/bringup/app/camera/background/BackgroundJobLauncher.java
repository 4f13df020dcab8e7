// Bring-up bridge, not a library stand-in: app/camera/background/BackgroundJobLauncher.java cannot
// compile until the filter job does (TextureFilter, FilterGroup, the filter worker and service of issue 3's
// filters). This copy holds all of it but the filter job, so the other jobs run from their real start.
// Delete this file when app/camera/background/BackgroundJobLauncher.java leaves the compiler excludes.
package app.camera.background;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ralmerel.camera.background.services.VideoSavingBackgroundService;
import com.ralmerel.camera.background.workers.VideoSavingBackgroundWorker;

import listeners.ImageResultCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

/**
 * Starts image and video processing as a scheduled job from API 31 up and as a started, bound
 * service below that; results come back through callback.
 */
public final class BackgroundJobLauncher {
    public final ImageResultCallback callback;
    public final LifecycleOwner lifecycleOwner;

    /**
     * Work is posted to the main thread from here whichever thread the caller uses.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundJobLauncher(LifecycleOwner lifecycleOwner, ImageResultCallback imageResultCallback) {
        this.callback = imageResultCallback;
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void saveVideo(Application application, File file, int rotation) {
        // API 31 and above go through WorkScheduler with a status observer; older versions start
        // the service and bind only to pass it the callback.
        if (Build.VERSION.SDK_INT >= 31) {
            HashMap map = new HashMap<>();
            map.put("video_path", file.getAbsolutePath());
            map.put("video_rotation", rotation);
            Data inputData = new Data(map);
            Data.toByteArrayInternal(inputData);
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoSavingBackgroundWorker.class);
            builder.setInputData(inputData);
            OneTimeWorkRequest request = builder.setId(UUID.randomUUID()).build();
            WorkManager workScheduler = WorkManager.getInstance(application);
            workScheduler.enqueue(request);
            // Random id, so two saves running at once rarely share one notification; collisions
            // are possible.
            int notificationId = new Random().nextInt();
            LiveData liveData = workScheduler.getWorkInfoByIdLiveData(request.getId());
            WorkResultObserver workResultObserver = new WorkResultObserver(this, workScheduler, notificationId, request, application, 0);
            // Observing with the lifecycle owner stops updates once the owner is destroyed, so
            // results can be lost after that.
            liveData.observe(lifecycleOwner, workResultObserver);
        } else {
            Intent intent = new Intent(application, VideoSavingBackgroundService.class);
            intent.putExtra("video_path", file.getAbsolutePath());
            intent.putExtra("video_rotation", rotation);
            application.startService(intent);
            // Started before being bound, so the service keeps running after the connection
            // unbinds itself.
            application.bindService(intent, new VideoSavingServiceConnection(this, application), 1);
        }
    }

    public final void startVideoSaving(Application application, File file, int rotation) {
        saveVideo(application, file, rotation);
    }
}
