package app.camera2;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.camera4.AspectRatioCameraView;

import com.ralmerel.common.ImageSize;

import java.util.ArrayList;

import pa.CameraInput;
import pa.GLMultiTexProducerView;

/**
 * Once the preview view's GL thread has made its camera texture, sizes that texture for the
 * camera, lays the preview out at the camera's aspect ratio, hands the texture and the view's EGL
 * context to the view model and counts the surface in for the preview start.
 */
public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener, GLMultiTexProducerView.InputsListener {
    public final CameraViewModel viewModel;
    public final ImageSize size;

    public PreviewSurfaceListener(CameraViewModel viewModel, ImageSize size) {
        this.viewModel = viewModel;
        this.size = size;
        // Registers itself here, so previewTextureView must be set before this is built.
        viewModel.previewTextureView.setOnSurfaceTextureSet(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    // The GL thread has made the camera texture
    @Override
    public void onInputsReady(ArrayList inputs) {
        AspectRatioCameraView view = viewModel.previewTextureView;
        // Without a view or an input the call is dropped and the surface is not counted.
        if (view == null || inputs.isEmpty()) {
            return;
        }
        CameraInput input = (CameraInput) inputs.get(0);
        // The buffer takes the camera size, e.g. 1920 x 1080, which the next line lays out as 1080
        // wide by 1920 high.
        input.surfaceTexture.setDefaultBufferSize(size.width, size.height);
        // The sensor's landscape size fills the portrait screen.
        view.setPreviewSize(size.height, size.width);
        // The activity gets the size as the camera gives it, unswapped.
        viewModel.activity.applyPreviewSize(size);
        viewModel.previewTexture = input.surfaceTexture;
        viewModel.previewEglContext = view.getCurrentEglContext();
        viewModel.previewInput = input;
        // setupVideoPreview runs once texture, context and input are stored; the surface is
        // counted last.
        viewModel.setupVideoPreview();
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
