package androidx.activity;

import android.widget.Toast;

import app.camera.background.BackgroundNotifications;

import com.ralmerel.camera.background.services.CameraFilterApplyBackgroundService;

import com.ralmerel.ultrapixellite.R;

import hdr.HdrService;

import media.recorder.VideoRecorder;
import android.view.WindowManager;
import app.camera.ui.BaseCameraFragment;
import com.ralmerel.camera.activities.CameraActivity;

/**
 * The app's merged lambda placed in this package: kind picks what run() does with target.
 */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Unlisted kinds do nothing, with no exception.
        switch (kind) {
            case 23: {
                // No audio encoder could be made on resume: the video goes on without sound.
                VideoRecorder recorder = (VideoRecorder) target;
                // A long toast, since recording carries on and the user may not look at once.
                Toast.makeText(recorder.context,
                               R.string.failed_to_resume_audio_recording_audio_won_t_be_recorded,
                               Toast.LENGTH_LONG).show();
                break;
            }
            // The filter service got no intent: it ends the job without a result.
            case 19: {
                CameraFilterApplyBackgroundService service = ((CameraFilterApplyBackgroundService.ServiceHandler) target).service;
                // The start id comes from the handler's lastStartId, while the HDR case below
                // reads the service's currentStartId.
                BackgroundNotifications.endJob(service, ((CameraFilterApplyBackgroundService.ServiceHandler) target).lastStartId[0], service.workerThread);
                break;
            }
            // The portrait HDR service got no intent: it ends the job without a result.
            case 20: {
                HdrService service = ((HdrService.WorkHandler) target).service;
                BackgroundNotifications.endJob(service, service.currentStartId[0], service.workerThread);
                break;
            }
            case 18: {
                CameraActivity activity = (CameraActivity) target;
                // Flag and mask are both FLAG_FULLSCREEN, so only that flag is set and the other
                // window flags are kept.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
            case 21: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                // Settings are applied only once the fragment has a view model.
                if (fragment.viewModel != null) {
                    fragment.applyCameraSettings();
                }
                return;
            }
            default:
                break;
        }
    }
}
