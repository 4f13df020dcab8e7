/*
 * Runs camera-screen actions on the main thread, picked by mode. Modes 0 and 3 report Uri.EMPTY to
 * captureListener, mode 1 clears focus, and mode 2 and any unlisted mode turn full brightness on
 * or off. Mode 4 sends a finished exposure bracket to background HDR processing.
 * ImageSavedCallback posts mode 4 once four bracket images are saved, and BitmapCallback posts
 * mode 3 after a failed save. Modes 1, 2 and the default cast cameraCallbacks to CameraActivity,
 * so they throw ClassCastException if cameraCallbacks holds another type.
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
import com.ralmerel.camera.background.workers.HDRBackgroundWorker;
import app.camera.background.BackgroundJobLauncher;
import app.camera.background.ImageApplyObserver;
import app.camera.background.ServiceBindingConnectionAlt;
import hdr.LegacyHdrService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class CameraActionTask implements Runnable {
    public final Camera2 camera;
    public final int mode;

    public CameraActionTask(Camera2 camera, int mode) {
        this.mode = mode;
        this.camera = camera;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> camera.captureListener.onImageSaved(Uri.EMPTY);
            case 1 -> ((CameraActivity) camera.cameraCallbacks).onFocusChanged(false);
            case 2 -> ((CameraActivity) camera.cameraCallbacks).setFullBrightness(true);
            case 3 -> camera.captureListener.onImageSaved(Uri.EMPTY);
            case 4 -> {
                Context context = camera.context;
                ArrayList<Uri> imageUris = camera.bracketImageUris;
                BackgroundJobLauncher backgroundJobLauncher = camera.backgroundJobLauncher;
                String[] paths = new String[imageUris.size()];
                for (int i = 0; i < imageUris.size(); i++) {
                    // getPath keeps only the path part of each URI, so the list must hold
                    // file-backed URIs. The array keeps their order, so four URIs give paths[0]
                    // through paths[3].
                    paths[i] = new File(imageUris.get(i).getPath()).getAbsolutePath();
                }
                // On API 31 and above the bracket goes to a WorkManager job. Older versions start
                // and bind LegacyHdrService with the same "image_uri" extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("image_uri", paths);
                    Data imageUrisData = new Data.Builder().putAll(params).build();
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(HDRBackgroundWorker.class);
                    builder.setInputData(imageUrisData);
                    // The request gets a fresh random id, and the LiveData lookup below uses that
                    // id to follow this one request.
                    OneTimeWorkRequest hdrRequest = builder.setId(UUID.randomUUID()).build();
                    WorkManager workManager = WorkManager.getInstance(context);
                    workManager.enqueue(hdrRequest);
                    // This random int is handed to ImageApplyObserver as the notification id for
                    // this job.
                    int notificationId = new Random().nextInt();
                    LiveData workInfo = workManager.getWorkInfoByIdLiveData(hdrRequest.getId());
                    ImageApplyObserver imageApplyObserver = new ImageApplyObserver(backgroundJobLauncher, workManager, notificationId, hdrRequest, context);
                    // Because the observer is tied to backgroundJobLauncher.lifecycleOwner,
                    // LiveData removes it once that owner is destroyed.
                    workInfo.observe(backgroundJobLauncher.lifecycleOwner, imageApplyObserver);
                } else {
                    final Intent intent = new Intent(context, LegacyHdrService.class);
                    intent.putExtra("image_uri", paths);
                    context.startService(intent);
                    ServiceBindingConnectionAlt connection = new ServiceBindingConnectionAlt(backgroundJobLauncher, context);
                    // Binding after startService gives ServiceBindingConnectionAlt a connection to
                    // the started service. BIND_AUTO_CREATE would also create the service if it
                    // were not already running.
                    context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                }
                camera.restartPreview();
                camera.captureListener.onCaptureFinished(true);
                // The list is cleared last, after the paths are copied, so the next bracket starts
                // empty and the size check in the saver callback can reach four again.
                imageUris.clear();
            }
            default -> ((CameraActivity) camera.cameraCallbacks).setFullBrightness(false);
        }
    }
}
