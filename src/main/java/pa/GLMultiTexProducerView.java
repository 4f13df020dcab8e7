package pa;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import gl.GLTextureView;
import oa.TextureHandle;
import shader.TextureBindingContext;

/**
 * A GL view producing getInitialTexCount() camera inputs when its context is made: each is an
 * external texture with its SurfaceTexture, handed to the listener set with setOnSurfaceTextureSet
 * for a camera to stream into. Each new frame is latched and the inputs drawn.
 */
public abstract class GLMultiTexProducerView extends GLTextureView implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Hears, on the main thread, of the inputs a producer has made.
     */
    public interface InputsListener {
        void onInputsReady(ArrayList inputs);
    }

    public final ArrayList<CameraInput> producedTextures = new ArrayList<>();
    public InputsListener inputsListener;

    public GLMultiTexProducerView(Context context) {
        super(context);
    }

    public void setOnSurfaceTextureSet(InputsListener listener) {
        inputsListener = listener;
    }

    protected int getInitialTexCount() {
        return 1;
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        // Each new surface makes a fresh set of inputs, so the list holds only the textures of the
        // current context.
        producedTextures.clear();
        for (int i = 0; i < getInitialTexCount(); i++) {
            TextureHandle handle = new TextureHandle(getWidth(), getHeight(), GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            handle.prepare();
            // The SurfaceTexture streams into the texture named by handle.getId(), so prepare has
            // to run first.
            SurfaceTexture surfaceTexture = new SurfaceTexture(handle.getId());
            surfaceTexture.setOnFrameAvailableListener(this);
            producedTextures.add(new CameraInput(handle, surfaceTexture));
        }
        // The field is read once, so the null check and the posted call use the same listener.
        InputsListener listener = inputsListener;
        if (listener != null) {
            // The main thread gets a copy, so it never iterates the list that this GL thread
            // clears and refills.
            ArrayList<CameraInput> inputs = new ArrayList<>(producedTextures);
            new Handler(Looper.getMainLooper()).post(() -> listener.onInputsReady(inputs));
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // This may be called on any thread. It only asks for a frame; the frame is latched in
        // onGLDraw on the GL thread.
        requestRender();
    }

    @Override
    protected final void onGLDraw(TextureBindingContext canvas) {
        for (CameraInput input : producedTextures) {
            // updateTexImage has to run on the thread that owns the texture's context. Each input
            // latches its newest frame before the subclass draws.
            input.surfaceTexture.updateTexImage();
        }
        onGLDraw(canvas, producedTextures);
    }

    protected abstract void onGLDraw(TextureBindingContext canvas, ArrayList<CameraInput> producedTextures);

    @Override
    public void release() {
        super.release();
        for (CameraInput input : producedTextures) {
            input.release();
        }
        producedTextures.clear();
    }
}
