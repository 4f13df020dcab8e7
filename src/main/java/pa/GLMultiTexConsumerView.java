package pa;

import android.content.Context;

import java.util.ArrayList;

import app.egl.EglContextHolder;
import gl.GLTextureView;
import shader.TextureBindingContext;

/**
 * A GL view drawing textures that another view produces: its GL thread starts once the producer's
 * context is set with setSharedEglContext, and each frame draws the inputs.
 */
public abstract class GLMultiTexConsumerView extends GLTextureView {
    public final ArrayList<CameraInput> inputs = new ArrayList<>();

    public GLMultiTexConsumerView(Context context) {
        super(context);
    }

    @Override
    protected boolean canCreateGLThread() {
        // The GL thread shares the producer's context to sample its textures, so it cannot start
        // until a real context is set. EMPTY counts as unset.
        return sharedEglContext != null && sharedEglContext != EglContextHolder.EMPTY;
    }

    @Override
    protected final void onGLDraw(TextureBindingContext canvas) {
        onGLDraw(canvas, inputs);
    }

    protected abstract void onGLDraw(TextureBindingContext canvas, ArrayList<CameraInput> inputs);
}
