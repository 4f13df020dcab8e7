package pipeline;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.common.RecordSize;

import app.camera2.CameraViewModel;

import render.RenderResource;

/**
 * Told on the encoder's GL thread once its surface exists: sizes the renderer to the recording
 * (portrait, as the encoder was built) and keeps the filter the recorded frames are drawn with.
 */
public final class EncoderSetupListener implements RenderResource.SetupListener {
    public final CameraViewModel viewModel;
    public final RecordSize size;
    public final TextureFilter filter;

    public EncoderSetupListener(CameraViewModel viewModel, RecordSize size, TextureFilter filter) {
        this.viewModel = viewModel;
        this.size = size;
        this.filter = filter;
    }

    @Override
    public void onRendererReady(RenderResource renderer) {
        // This runs on the encoder's GL thread, before the first frame is drawn.
        renderer.filter = filter;
        // Height and width are passed swapped so the surface comes out portrait, the way the
        // encoder was built.
        renderer.eglHelper.setSize(size.height, size.width);
    }
}
