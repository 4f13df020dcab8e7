package app.camera2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.camera4.AspectRatioCameraView;

import pa.f_2;

/**
 * The second, hidden preview that a recording larger than 1920 px is drawn from: once its camera
 * texture exists, sizes it for the recording, hands it to the view model and counts it in for the
 * preview start.
 */
public final class HiddenSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraViewModel viewModel;

    public HiddenSurfaceListener(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        AspectRatioCameraView view = viewModel.hiddenTextureView;
        if (view == null || view.producedTextures.isEmpty() || viewModel.recordSize == null) {
            return;
        }
        f_2 input = view.producedTextures.get(0);
        input.b.setDefaultBufferSize(viewModel.recordSize.width, viewModel.recordSize.height);
        viewModel.backTexture = input.b;
        viewModel.hiddenOverlay = view.getCurrentEglContext();
        viewModel.hiddenListener = input;
        CameraViewModel.onFrameReady(viewModel);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
