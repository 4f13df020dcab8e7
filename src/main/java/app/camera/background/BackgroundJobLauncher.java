/*
 * Starts the camera's background jobs (saving a recorded video, applying a texture filter to an
 * image) and routes their results to a single callback. On API 31 and above a video save is
 * enqueued in WorkManager and followed by a WorkResultObserver tied to the lifecycle owner. A
 * filter job on those versions is packed into a Data builder and posted to the main thread. Older
 * versions send the same values as Intent extras to a service, whose listener is set to the
 * callback through a service connection that unbinds as soon as it has done so.
 */
package app.camera.background;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;
import com.ralmerel.camera.background.services.VideoSavingBackgroundService;
import com.ralmerel.camera.background.workers.VideoSavingBackgroundWorker;
import com.ralmerel.common.ImageSize;

import listeners.ImageResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public final class BackgroundJobLauncher {
    /**
     * Result sink shared with the observers and service connections, which read it when a job
     * reports; observers skip delivery while it is null.
     */
    public final ImageResultCallback callback;
    public final LifecycleOwner lifecycleOwner;

    /**
     * Handler on the main looper, so the filter job start tasks posted from applyFilterToImage run
     * on the main thread whichever thread calls in.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundJobLauncher(LifecycleOwner lifecycleOwner, ImageResultCallback imageResultCallback) {
        this.callback = imageResultCallback;
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void saveVideo(Application application, File file, int rotation) {
        // API 31 and above go through WorkManager with a status observer; older versions start
        // the service and bind only to pass it the callback.
        if (Build.VERSION.SDK_INT >= 31) {
            // Keys "video_path" and "video_rotation" are also the Intent extra names on the pre-31
            // branch, so both paths send the same two values.
            HashMap map = new HashMap<>();
            map.put("video_path", file.getAbsolutePath());
            map.put("video_rotation", rotation);
            Data inputData = new Data(map);
            Data.toByteArrayInternal(inputData);
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoSavingBackgroundWorker.class);
            builder.setInputData(inputData);
            // A fresh random id is set here and read back below to look up this request's WorkInfo
            // LiveData.
            OneTimeWorkRequest request = builder.setId(UUID.randomUUID()).build();
            WorkManager workManager = WorkManager.getInstance(application);
            workManager.enqueue(request);
            // Any int, negative included; the observer uses this one number both to show and to
            // dismiss the progress notification, so the two calls refer to the same notification.
            int notificationId = new Random().nextInt();
            LiveData liveData = workManager.getWorkInfoByIdLiveData(request.getId());
            WorkResultObserver workResultObserver = new WorkResultObserver(this, workManager, notificationId, request, application, 0);
            // Observing with the lifecycle owner means LiveData stops delivering once that owner
            // is destroyed, so status updates arriving later reach no observer.
            liveData.observe(lifecycleOwner, workResultObserver);
        } else {
            Intent intent = new Intent(application, VideoSavingBackgroundService.class);
            intent.putExtra("video_path", file.getAbsolutePath());
            intent.putExtra("video_rotation", rotation);
            // Starting the service before binding lets it keep running after the connection
            // unbinds right after handing over the callback.
            application.startService(intent);
            application.bindService(intent, new VideoSavingServiceConnection(this, application), Context.BIND_AUTO_CREATE);
        }
    }

    public final void applyFilterToImage(Context context, Uri uri, ImageSize imageSize, TextureFilter textureFilter) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        ViewFieldExclusionStrategy exclusionStrategy = new ViewFieldExclusionStrategy();

        // Registered for serialization only, so fields holding views, contexts or lists are left
        // out of the filter JSON built below.
        gsonBuilder.addSerializationExclusionStrategy(exclusionStrategy);
        Gson gson = gsonBuilder.create();

        // Parallel lists: entry i of stringList names the class of objectList entry i, so each
        // element of the JSON array can be paired with its concrete class.
        ArrayList<TextureFilter> objectList = new ArrayList<>();
        ArrayList<String> stringList = new ArrayList<>();
        int sdkInt = Build.VERSION.SDK_INT;
        Handler handler = this.mainHandler;
        if (sdkInt >= 31) {
            Data.Builder objectBuilder = new Data.Builder();
            boolean isGroup = textureFilter instanceof FilterGroup;
            HashMap values = new HashMap();
            // A filter group with a color filter id other than -1 sends only that id and no filter
            // JSON; with id -1 each member of the group is serialized instead. A plain filter
            // always takes the serialized path.
            if (isGroup && textureFilter.getColorFilterId() != -1) {
                values.put("color_filter_ids", textureFilter.getColorFilterId());
            } else {
                if (isGroup) {
                    for (TextureFilter filter : (ArrayList<TextureFilter>) ((FilterGroup) textureFilter).getFilters()) {
                        stringList.add(filter.getClass().getCanonicalName());
                        objectList.add(filter);
                    }
                } else {
                    stringList.add(textureFilter.getClass().getName());
                    objectList.add(textureFilter);
                }
                values.put("effect_filter_ids", gson.toJson(objectList));
                // The class names go in as a String array, a value type Data accepts.
                values.put("deserialization_classes", (String[]) stringList.toArray(new String[0]));
            }
            // Here the image goes as an absolute file path taken from the Uri's path, while the
            // pre-31 branch puts the Uri object itself.
            values.put("image_uri", new File(uri.getPath()).getAbsolutePath());
            // The size is sent as JSON text on this branch, and as the ImageSize object as an
            // extra on the Intent branch.
            values.put("preview_resolution", gson.toJson(imageSize));
            objectBuilder.putAll(values);
            // The start is deferred through the main-thread handler and receives this launcher,
            // the filled Data builder and the context.
            handler.post(new androidx.fragment.app.FilterWorkEnqueue(this, objectBuilder, context, 9));
        } else {
            Intent intent = new Intent(context, CameraFilterApplyBackgroundService.class);
            boolean isGroup = textureFilter instanceof FilterGroup;
            if (isGroup && textureFilter.getColorFilterId() != -1) {
                intent.putExtra("color_filter_ids", textureFilter.getColorFilterId());
            } else {
                if (isGroup) {
                    for (TextureFilter filter : (ArrayList<TextureFilter>) ((FilterGroup) textureFilter).getFilters()) {
                        stringList.add(filter.getClass().getCanonicalName());
                        objectList.add(filter);
                    }
                } else {
                    stringList.add(textureFilter.getClass().getName());
                    objectList.add(textureFilter);
                }
                intent.putExtra("effect_filter_ids", gson.toJson(objectList));
                // Sent as an ArrayList of class names, in the same order as the JSON array of
                // filters.
                intent.putExtra("deserialization_classes", stringList);
            }
            intent.putExtra("image_uri", uri);
            intent.putExtra("preview_resolution", imageSize);
            handler.post(new androidx.fragment.app.BackgroundStartTask(this, context, intent, 4));
        }
    }

    /**
     * One-shot connection: once bound, it gives the filter-apply service the launcher's callback
     * as its listener and then unbinds.
     */
    public static final class FilterApplyServiceConnection implements ServiceConnection {
        public final BackgroundJobLauncher launcher;
        public final Context context;

        public FilterApplyServiceConnection(BackgroundJobLauncher backgroundJobLauncher, Context context) {
            this.launcher = backgroundJobLauncher;
            this.context = context;
        }

        @Override // android.content.ServiceConnection
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ((CameraFilterApplyBackgroundService.LocalBinder) iBinder).service.listener = this.launcher.callback;
            // Unbinding inside the callback means this connection is used once; the service keeps
            // the listener reference it was given.
            this.context.unbindService(this);
        }

        /**
         * Nothing to clear here, since the connection has already unbound itself.
         */
        @Override // android.content.ServiceConnection
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }
}
