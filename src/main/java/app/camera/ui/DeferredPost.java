/*
 * Release listener that posts a follow-up task to the fragment's mainHandler once the camera is
 * released; kind 0 selects one task and any other value selects the other.
 */
package app.camera.ui;

import listeners.CaptureCallbacks;

import androidx.appcompat.widget.StepRunnable;

public final class DeferredPost implements CaptureCallbacks.ReleaseListener {

    public final int kind;
    public final BaseCameraFragment fragment;

    public DeferredPost(BaseCameraFragment f, int id) {
        this.kind = id;
        this.fragment = f;
    }

    @Override
    public final void onReleased() {
        // restart passes 0 and stop passes 1; every non-zero kind takes the default branch.
        switch (kind) {
            case 0:
                BaseCameraFragment target = fragment;
                target.mainHandler.post(new androidx.activity.MainThreadTask(target, 21));
                break;
            default:
                BaseCameraFragment fallbackTarget = fragment;
                fallbackTarget.mainHandler.post(new StepRunnable(fallbackTarget, 25));
                break;
        }
    }

}
