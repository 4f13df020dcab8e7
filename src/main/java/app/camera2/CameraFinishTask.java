/*
 * Runs main-thread actions picked by mode. Mode 0 turns full brightness on, mode 1 reports
 * Uri.EMPTY, mode 2 sends a four-image bracket to portrait HDR processing, and mode 3 or any other
 * mode reports the capture finished. ImageSavedCallback posts mode 1 after a failed save.
 * CaptureSavedCallback mode 1 posts mode 2 once four bracket URIs are collected. SaveImageTask2
 * posts mode 3 after it passes a regular save to the filter job. Mode 0 casts cameraCallbacks to
 * CameraActivity.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.background.workers.PortraitHDRBackgroundWorker;
import app.camera.background.BackgroundJobLauncher;
import app.camera.background.MultiWorkResultObserver;
import app.camera.background.ServiceBindingConnection;
import app.camera.ui.PortraitFragment;
import hdr.HdrService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class CameraFinishTask implements Runnable {
    public final Camera2 camera;
    public final int mode;

    public CameraFinishTask(Camera2 camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> ((CameraActivity) camera.cameraCallbacks).setFullBrightness(true);
            case 1 -> camera.captureListener.onImageSaved(Uri.EMPTY);
            case 2 -> {
                Context context = camera.context;
                ArrayList<Uri> imageUris = camera.bracketImageUris;
                // The job applies the portrait blur itself, so the portrait screen takes its
                // picture as finished, as it does its own portrait job's.
                BackgroundJobLauncher backgroundJobLauncher = camera.captureListener instanceof PortraitFragment
                        ? ((PortraitFragment) camera.captureListener).backgroundApplier : camera.backgroundJobLauncher;
                // Each URI's path becomes an absolute file path, in list order, so the job
                // receives the frames in capture order.
                String[] paths = new String[imageUris.size()];
                for (int i = 0; i < imageUris.size(); i++) {
                    paths[i] = new File(imageUris.get(i).getPath()).getAbsolutePath();
                }
                // On API 31 and above a PortraitHDRBackgroundWorker job is enqueued. Older
                // versions start and bind HdrService, passing the same path array under
                // "image_uri".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("image_uri", paths);
                    Data imageUrisData = new Data.Builder().putAll(params).build();
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(PortraitHDRBackgroundWorker.class);
                    builder.setInputData(imageUrisData);
                    // A random request id is assigned, and the same id is used for the LiveData
                    // lookup, so the observer follows only this request.
                    OneTimeWorkRequest hdrRequest = builder.setId(UUID.randomUUID()).build();
                    WorkManager workManager = WorkManager.getInstance(context);
                    workManager.enqueue(hdrRequest);
                    int notificationId = new Random().nextInt();
                    LiveData workInfo = workManager.getWorkInfoByIdLiveData(hdrRequest.getId());
                    MultiWorkResultObserver resultObserver = new MultiWorkResultObserver(backgroundJobLauncher, workManager, notificationId, hdrRequest, context, 1);
                    // The observer is tied to the lifecycle owner of whichever launcher was chosen
                    // above, so updates stop when that owner is destroyed.
                    workInfo.observe(backgroundJobLauncher.lifecycleOwner, resultObserver);
                } else {
                    final Intent intent = new Intent(context, HdrService.class);
                    intent.putExtra("image_uri", paths);
                    context.startService(intent);
                    ServiceBindingConnection connection = new ServiceBindingConnection(backgroundJobLauncher, context);
                    // bindService runs after startService, so the connection attaches to the
                    // started service. BIND_AUTO_CREATE would also create it if it were not
                    // running.
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                }
                // Preview restarts and the capture is reported finished before the job completes.
                // Processing goes on in the background.
                camera.restartPreview();
                camera.captureListener.onCaptureFinished(true);
                // The list is emptied only after its paths are copied, so the next bracket can
                // collect four URIs again from zero.
                imageUris.clear();
            }
            default -> camera.captureListener.onCaptureFinished(true);
        }
    }
}
