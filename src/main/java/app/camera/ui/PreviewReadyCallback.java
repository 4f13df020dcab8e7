/*
 * Capture-done listener that reports camera readiness through SelfieDuosFragment.onCameraReady for
 * the fragment owning the wrapped texture listener.
 */
package app.camera.ui;

import listeners.CaptureCallbacks;

public final class PreviewReadyCallback implements CaptureCallbacks.CaptureDoneListener {
    public final PreviewTextureListener textureListener;

    public PreviewReadyCallback(PreviewTextureListener textureListener) {
        this.textureListener = textureListener;
    }

    @Override
    public void onCaptureDone() {
        PreviewTextureListener listener = textureListener;
        SelfieDuosFragment.onCameraReady(listener.owner);
    }
}
