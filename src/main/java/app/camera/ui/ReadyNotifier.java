/*
 * Release listener that, once the camera is released, posts g0.SizeIndexReopen with its stored
 * index and the fragment on the fragment's mainHandler.
 */
package app.camera.ui;

import listeners.CaptureCallbacks;

public final class ReadyNotifier implements CaptureCallbacks.ReleaseListener {

    public final BaseCameraFragment fragment;
    public final int index;

    public ReadyNotifier(BaseCameraFragment f, int i) {
        this.fragment = f;
        this.index = i;
    }

    @Override
    public final void onReleased() {
        final BaseCameraFragment target = fragment;
        target.mainHandler.post(new g0.SizeIndexReopen(index, 3, target));
    }

}
