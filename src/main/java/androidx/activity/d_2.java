package androidx.activity;

import android.view.WindowManager;

import app.camera.ui.BaseCameraFragment;

import com.ralmerel.camera.activities.CameraActivity;

/**
 * Runnables chosen by kind. Kind 18 puts the camera screen back into fullscreen after a capture;
 * kind 21 reopens a fragment's camera after it was closed for a restart.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                CameraActivity activity = (CameraActivity) target;
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                return;
            }
            case 21: {
                BaseCameraFragment fragment = (BaseCameraFragment) target;
                if (fragment.viewModel != null) {
                    fragment.applyCameraSettings();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
