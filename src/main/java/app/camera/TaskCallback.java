/*
 * Routes many unrelated callback interfaces through one small object. Each instance captures a
 * type code, a receiver and an argument when it is built. Whichever interface method fires then
 * casts those two objects to the types it expects and forwards the work to them. Only execute and
 * onResult look at the type code. Every other method assumes the receiver and argument match its
 * own callback, so an instance registered for the wrong interface fails with ClassCastException at
 * the first cast.
 */
package app.camera;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.MainThreadAction;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.DuosSavedStep;
import androidx.fragment.app.ResultCallbacks;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.ads.rewarded.RewardItem;

import listeners.CaptureCallbacks;

import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.background.services.PortraitApplyBackgroundService;
import com.ralmerel.camera.background.services.SelfieDuosApplyBackgroundService;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import com.ralmerel.done.DoneActivity;

import detection.Detector;

import encoder.AudioEncoder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import imagesaver.FileNamer;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import pa.CameraInput;
import pa.GLMultiTexProducerView;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import app.camera.background.BackgroundNotifications;

import listeners.ImageResultCallback;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.StoredEvent;

import app.camera4.AspectRatioCameraView;

import app.ui.StringRes;
import app.media.MuxerSampleWriter;

import java.nio.ByteBuffer;

import media.recorder.VideoRecorder;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.Priority;

import app.camera.ui.BaseCameraFragment;
import app.camera.ui.DualCameraFragment;
import app.camera.ui.PortraitFragment;
import app.camera.ui.PreviewTextureListener;
import app.camera.ui.PreviewReadyCallback;
import app.camera.ui.PreviewSetupCallback;
import app.camera.ui.SelfieDuosFragment;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import segmentation.SegmentationResult;

import work.Producer;

public final class TaskCallback implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Continuation, OnApplyWindowInsetsListener, ImageSaver.ResultCallback, CaptureCallbacks.ReleaseListener, Detector.Listener, GLMultiTexProducerView.InputsListener, OnUserEarnedRewardListener, Producer, Preference.OnPreferenceChangeListener, AudioEncoder.Callback {

    /**
     * Read only by execute and onResult; every other callback behaves the same whatever code it
     * holds, and the type 11 noted on the muxer callbacks is not checked.
     */
    public final int type;
    public final Object receiver;
    public final Object argument;

    public TaskCallback(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object s) {
        // The stored value is a decimal index into the argument's string array. A non-numeric
        // value throws NumberFormatException, and an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        String value = (String)s;
        ListPreference listPreference = (ListPreference)this.receiver;
        // Example: value "2" shows the third entry of the argument array as the summary.
        listPreference.setSummary(((String[])this.argument)[Integer.parseInt(value)]);
        listPreference.setValue(value);
        // Returning true accepts the change as well as the value set just above.
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        CameraActivity cameraActivity = (CameraActivity)this.receiver;
        ConstraintLayout constraintLayout = (ConstraintLayout)this.argument;
        DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();
        // Without a cutout the padding and guideline stay as they were.
        if (cutout != null) {
            int left = cutout.getSafeInsetLeft();
            int right = cutout.getSafeInsetRight();
            int top = cutout.getSafeInsetTop();
            // Bottom padding is forced to 0, so only the side and top safe insets are honoured.
            constraintLayout.setPadding(left, top, right, 0);
            // The top inset shifts the guideline slightly below its 10% base. Example: a 120 px
            // top inset gives 0.012 + 0.1 = 0.112.
            cameraActivity.guideline.setGuidelinePercent(((float)top / 10000.0f) + 0.1f);
        }
        // The insets are passed on unchanged, so other listeners still receive the same values.
        return windowInsets;
    }

    @Override
    public Object then(Task task) {
        boolean successful = task.isSuccessful();
        Date date = (Date)this.argument;
        com.google.firebase.remoteconfig.internal.b_2 fetchHandler = (com.google.firebase.remoteconfig.internal.b_2)this.receiver;
        // Fetch status is recorded as -1 on success with the fetch time, 2 for FirebaseRemoteConfigFetchThrottledException and
        // 1 for other failures; a failed task with no exception leaves it untouched.
        if (successful) {
            com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.g;
            // Writes to the metadata preferences are made under its lock object b so concurrent
            // status updates do not interleave. The fetch time comes from the captured date rather
            // than the clock at completion.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.c_2 metadata2 = fetchHandler.g;
                    synchronized (metadata2.b) {
                        metadata2.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.c_2 metadata3 = fetchHandler.g;
                    synchronized (metadata3.b) {
                        metadata3.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The task itself is returned, so the next step in the chain sees the same outcome.
        return task;
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader)this.receiver;
        // Type 1 reads the pending events for one transport context. Any other code hands the
        // argument's events to handleEvents and returns null.
        switch (this.type) {
            case 1:
                return uploader.store.queryPending((TransportContext)this.argument);
            default:
                uploader.store.handleEvents((Iterable)this.argument);
                return null;
        }
    }

    @Override
    public Object apply(Object o) {
        SQLiteEventStore store = (SQLiteEventStore)this.receiver;
        TransportContext target = (TransportContext)this.argument;
        SQLiteDatabase database = (SQLiteDatabase)o;
        EventStoreConfig config = store.config;
        // The batch is filled first from the target's own priority, up to the configured batch
        // size.
        ArrayList events = store.loadEvents(database, target, config.getLoadBatchSize());
        // Fill the remaining batch with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != target.getPriority()) {
                int remaining = config.getLoadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(database, target.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap();
        // The loaded ids become one SQL IN clause, for example "event_id IN (4,7,9)", with commas
        // only between entries.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent)events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Afterwards the map is read as event id to a set of metadata rows, and that is the only
        // way metadata reaches the events below.
        SQLiteEventStore.tryWithCursor(
                database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null),
                new ResultCallbacks(map, 5)
        );
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent)listIterator.next();
            // Events without metadata keep their loaded form.
            if (map.containsKey(event.getId())) {
                EventInternal.Builder recordBuilder = event.getEvent().toBuilder();
                for (SQLiteEventStore.Metadata metadata : (Set<SQLiteEventStore.Metadata>)map.get(event.getId())) {
                    recordBuilder.addMetadata(metadata.name, metadata.value);
                }
                // Replacing through the iterator keeps the list's order and size while swapping in
                // a rebuilt event that carries its metadata.
                listIterator.set(new StoredEvent(event.getId(), event.getTransportContext(), recordBuilder.build()));
            }
        }
        return events;
    }

    @Override
    public void onInputsReady(ArrayList arrayList) {
        PreviewTextureListener previewTextureListener = (PreviewTextureListener)this.receiver;
        ImageSize imageSize = (ImageSize)this.argument;
        // The input list needs at least two entries: index 0 feeds the front camera and index 1
        // the back camera. A copy is kept in a static field on DualCameraFragment.
        DualCameraFragment.cameraInputs = new ArrayList(arrayList);
        SurfaceTexture surfaceTexture = ((CameraInput)arrayList.get(0)).surfaceTexture;
        SelfieDuosFragment selfieDuosFragment = previewTextureListener.owner;
        ImageSize imageSize2 = selfieDuosFragment.frontImageSize;
        // Each texture's buffer size is set from the matching camera size before that camera's
        // preview starts.
        surfaceTexture.setDefaultBufferSize(imageSize2.width, imageSize2.height);
        AspectRatioCameraView textureView = selfieDuosFragment.frontTextureView;
        ImageSize imageSize3 = selfieDuosFragment.frontImageSize;
        textureView.setPreviewSize(imageSize3.width, imageSize3.height);
        selfieDuosFragment.surfaceTexture = ((CameraInput)arrayList.get(1)).surfaceTexture;
        SurfaceTexture surfaceTexture2 = selfieDuosFragment.surfaceTexture;
        ImageSize imageSize4 = selfieDuosFragment.backImageSize;
        surfaceTexture2.setDefaultBufferSize(imageSize4.width, imageSize4.height);
        // The back camera starts first and reports through PreviewReadyCallback. The front camera
        // then starts with a callback that carries the captured size and the full input list.
        selfieDuosFragment.backCamera.startPreview(selfieDuosFragment.surfaceTexture, null, selfieDuosFragment.backImageSize, selfieDuosFragment.captureMode, new PreviewReadyCallback(previewTextureListener));
        selfieDuosFragment.frontCamera.startPreview(surfaceTexture, null, selfieDuosFragment.frontImageSize, selfieDuosFragment.captureMode, new PreviewSetupCallback(previewTextureListener, imageSize, arrayList));
    }

    @Override
    public void onResult(SaveResult saveResult) {
        switch (this.type) {
            // Type 6 finishes a portrait save in place: it notifies the listener, clears the
            // progress notification, leaves the foreground and stops the worker thread.
            case 6: {
                PortraitApplyBackgroundService.ServiceHandler serviceHandler = (PortraitApplyBackgroundService.ServiceHandler)this.receiver;
                int[] iArr = (int[])this.argument;
                PortraitApplyBackgroundService portraitApplyBackgroundService = serviceHandler.service;
                ImageResultCallback imageResultCallback = portraitApplyBackgroundService.listener;
                // The listener is optional; without one the saved URI is not reported, but the
                // cleanup still runs.
                if (imageResultCallback != null) {
                    imageResultCallback.onImageSaved(saveResult.uri);
                }
                // The first element of the captured int array is the notification id to cancel.
                BackgroundNotifications.cancelNotification(portraitApplyBackgroundService, iArr[0]);
                portraitApplyBackgroundService.stopForeground(true);
                HandlerThread handlerThread = portraitApplyBackgroundService.workerThread;
                if (handlerThread != null) {
                    // quitSafely lets messages already queued on the worker finish before its
                    // looper ends.
                    handlerThread.quitSafely();
                }
                break;
            }
            default: {
                SelfieDuosApplyBackgroundService.ServiceHandler serviceHandler2 = (SelfieDuosApplyBackgroundService.ServiceHandler)this.receiver;
                // Every other code handles a selfie-duos save by posting a DuosSavedStep to the
                // service's main handler, so the follow-up runs on that handler's thread rather
                // than the saver's.
                serviceHandler2.service.mainHandler.post(new DuosSavedStep(serviceHandler2, saveResult, (int[])this.argument, 5));
            }
        }
    }

    @Override
    public void onComplete(Object obj) {
        // The captured fragment and file namer are passed along with the segmentation result to
        // the fragment's static handler.
        PortraitFragment.onDetectionResult((PortraitFragment)this.receiver, (FileNamer)this.argument, (SegmentationResult)obj);
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        SharedPreferences sharedPreferences = (SharedPreferences)this.argument;
        DoneActivity doneActivity = (DoneActivity)this.receiver;
        // The toast is shown before the flag is written.
        Toast.makeText(doneActivity, StringRes.ads_watermarks_removed, Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // SHOWING_ADS is set to false; apply writes it asynchronously.
        editor.putBoolean("SHOWING_ADS", false);
        editor.apply();
    }

    @Override
    public void onReleased() {
        BaseCameraFragment baseCameraFragment = (BaseCameraFragment) receiver;
        CameraConstants.CaptureMode captureMode = (CameraConstants.CaptureMode) argument;
        // The follow-up for the captured capture mode is posted to the fragment's main handler
        // instead of running on the thread that reported the release.
        baseCameraFragment.mainHandler.post(
                new MainThreadAction(
                        15,
                        baseCameraFragment,
                        captureMode
                )
        );
    }
    @Override
    public void onOutputFormatChanged(MediaFormat mediaFormat) {
        // Type 11: the audio encoder's format becomes the recording's audio track.
        MuxerSampleWriter muxer = ((VideoRecorder) receiver).muxer;
        // The returned index is kept so writeSample can address the audio track. It has to be set
        // before any audio sample is written.
        muxer.audioTrackIndex = muxer.addTrack(mediaFormat);
    }

    @Override
    public void writeSample(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Type 11: audio samples, written like the video's once the muxer has started.
        MuxerSampleWriter muxer = ((VideoRecorder) receiver).muxer;
        // Each sample marks track 2 ready, even samples that are not written.
        muxer.markTrackReady(2);
        // Samples that arrive before the muxer has started, or while its state is not 2, are not
        // written and are not queued.
        if (muxer.started && muxer.state.get() == 2) {
            muxer.mediaMuxer.writeSampleData(muxer.audioTrackIndex, byteBuffer, bufferInfo);
        }
    }
}
