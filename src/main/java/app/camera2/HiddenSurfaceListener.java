package app.camera2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.camera4.AspectRatioCameraView;

import java.util.ArrayList;

import pa.CameraInput;
import pa.GLMultiTexProducerView;

/**
 * The second, hidden preview that a recording larger than 1920 px is drawn from: once its camera
 * texture exists, sizes it for the recording, hands it to the view model and counts it in for the
 * preview start.
 */
public final class HiddenSurfaceListener implements TextureView.SurfaceTextureListener, GLMultiTexProducerView.InputsListener {
    public final CameraViewModel viewModel;

    public HiddenSurfaceListener(CameraViewModel viewModel) {
        this.viewModel = viewModel;
        // Registers itself here, so hiddenTextureView must be set before this is built.
        viewModel.hiddenTextureView.setOnSurfaceTextureSet(this);
    }

    /**
     * The SurfaceTexture callbacks do nothing; all setup happens in onInputsReady.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    // The GL thread has made the camera texture
    @Override
    public void onInputsReady(ArrayList inputs) {
        AspectRatioCameraView view = viewModel.hiddenTextureView;
        // Without a view, an input or a record size the call is dropped and not counted toward the
        // preview start.
        if (view == null || inputs.isEmpty() || viewModel.recordSize == null) {
            return;
        }
        CameraInput input = (CameraInput) inputs.get(0);
        // The buffer takes the recording size, not the view's size.
        input.surfaceTexture.setDefaultBufferSize(viewModel.recordSize.width, viewModel.recordSize.height);
        viewModel.hiddenTexture = input.surfaceTexture;
        viewModel.hiddenEglContext = view.getCurrentEglContext();
        viewModel.hiddenInput = input;
        // Counted last, after texture, EGL context and input are on the view model.
        CameraViewModel.onFrameReady(viewModel);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // true: the view releases the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
