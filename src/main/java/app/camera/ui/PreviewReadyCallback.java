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
        // The slider is reset before the fragment is told the camera is ready.
        listener.owner.progressSlider.reset();
        SelfieDuosFragment.onCameraReady(listener.owner);
    }
}
