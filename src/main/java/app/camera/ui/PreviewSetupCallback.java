/*
 * Once a capture session is done, attaches the first camera input to the fragment's back texture
 * view and installs a surface listener on that view. The listener sizes the buffer to the preview
 * size and, on each new frame, segments the frame and asks the front view to redraw. The callback
 * then shares the front view's EGL context and reports the camera ready.
 */
package app.camera.ui;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import listeners.CaptureCallbacks;

import com.ralmerel.common.ImageSize;

import java.util.ArrayList;
import java.util.List;

import pa.CameraInput;

public final class PreviewSetupCallback implements CaptureCallbacks.CaptureDoneListener {

    public final PreviewTextureListener textureListener;
    public final List inputs;
    public final ImageSize imageSize;

    public PreviewSetupCallback(PreviewTextureListener textureListener,
                         ImageSize imageSize,
                         ArrayList inputs) {

        this.textureListener = textureListener;
        this.inputs = inputs;
        this.imageSize = imageSize;
    }

    @Override
    public void onCaptureDone() {
        final PreviewTextureListener listener = textureListener;
        final SelfieDuosFragment fragment = listener.owner;
        // Single-element array so the anonymous listener below can change the flag; it starts
        // false on each onCaptureDone call.
        final boolean[] cameraReadyFlag = { false };

        // Only the first element of inputs is used, and the raw list element is cast to
        // CameraInput, so an element of another type fails here.
        fragment.backTextureView.inputs.add(
                (CameraInput) inputs.get(0));

        fragment.backTextureView
                .setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i1) {
                        ImageSize previewSize = imageSize;
                        // The buffer takes the preview's width and height, not the i and i1 sizes
                        // passed in.
                        surface.setDefaultBufferSize(previewSize.width, previewSize.height);
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i1) {}

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        PreviewTextureListener outerListener = PreviewSetupCallback.this.textureListener;
                        SelfieDuosFragment owner = outerListener.owner;

                        // Segmentation runs only when a segmenter is set and the view yields a
                        // bitmap.
                        if (owner.frameSegmenter != null
                                && owner.backTextureView != null
                                && owner.backTextureView.getBitmap() != null) {
                            owner.frameSegmenter.segment(
                                    owner.backTextureView.getBitmap(),
                                    false);
                        }

                        // Readiness is reported on the first updated frame seen by this listener;
                        // later frames skip it.
                        if (!cameraReadyFlag[0]) {
                            cameraReadyFlag[0] = true;
                            SelfieDuosFragment.onCameraReady(outerListener.owner);
                        }

                        outerListener.owner.frontTextureView.requestRender();
                    }
                });

        // The hidden selfie view draws on the duos view's context.
        fragment.backTextureView.setSharedEglContext(fragment.frontTextureView.getCurrentEglContext());
        // onCameraReady therefore runs here and again on the first updated frame.
        SelfieDuosFragment.onCameraReady(fragment);
    }
}
