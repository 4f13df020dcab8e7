package render;

import android.opengl.GLES20;

import app.egl.GLThread;
import app.egl.EglContextHolder;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

import encoder.VideoEncoder;

import java.util.ArrayList;

import oa.TextureHandle;
import pa.CameraInput;
import shader.TextureBindingContext;

/**
 * The video encoder's renderer: a GL thread on the codec's input surface that draws the camera
 * inputs at the recording's frame rate, stamps each frame with its pause-adjusted time and
 * drains the codec after it.
 */
public final class RenderResource implements GLThread.Renderer {

    /** Told once the render thread has its surface, before the first frame. */
    public interface SetupListener {
        void onRendererReady(RenderResource renderer);
    }

    public final VideoEncoder encoder;
    public final ArrayList<CameraInput> inputs = new ArrayList<>();
    public final GLThread eglHelper;
    public final int width;
    public final int height;
    /** The filter the recorded frames are drawn through; the setup listener gives the preview's. */
    public volatile TextureFilter filter = new BasicTextureFilter();
    private final TextureBindingContext canvas = new TextureBindingContext();

    public RenderResource(VideoEncoder encoder, int width, int height, int frameRate,
                          EglContextHolder sharedContext) {
        this.encoder = encoder;
        this.width = width;
        this.height = height;
        // The frame period in ms is derived from the rate, and max(1, …) guards a zero rate. For
        // example, 30 fps gives 33 ms.
        this.eglHelper = new GLThread(encoder.inputSurface, sharedContext, this,
                                             1000L / Math.max(1, frameRate));
    }

    /**
     * Returns once the frame being drawn, if any, is done; with the render thread paused or
     * stopped first, no frame is drawn after this.
     */
    public synchronized void stopDrawing() {
    }

    @Override
    public void onSurfaceCreated() {
        // This runs on the render thread once the surface exists, so the listener can set filter
        // and size before any frame.
        SetupListener listener = encoder.frameListener;
        if (listener != null) listener.onRendererReady(this);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        canvas.setSize(width, height);
    }

    @Override
    public synchronized void onDrawFrame() {
        // Frames are skipped until the encoder starts, so nothing reaches the codec early.
        if (!encoder.started) return;
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The camera inputs, last one first, as the preview draws them; the preview's GL thread
        // latches their frames.
        for (int i = inputs.size() - 1; i >= 0; --i) {
            CameraInput input = inputs.get(i);
            TextureHandle handle = input.textureHandle;
            // drawSurfaceTexture flips the texture matrix according to this flag, so it is set
            // before every draw.
            handle.flippedVertically = true;
            canvas.drawSurfaceTexture(handle, input.surfaceTexture, canvas.width, canvas.height, filter);
        }
        // The presentation time is in ns, and the paused time (µs) is converted and subtracted so
        // pauses leave no gap. For example, 2 s paused is 2,000,000 µs, which takes 2e9 ns off.
        eglHelper.setPresentationTime(System.nanoTime() - encoder.core.pausedDurationUs * 1000L);
        // Until the recorder hands over its muxer the output stays in the codec.
        if (encoder.sampleListener != null) encoder.core.drain(encoder.sampleListener);
    }
}
