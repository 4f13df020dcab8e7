package app.camera4;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;

import java.util.ArrayList;

import oa.TextureHandle;

import pa.CameraInput;
import pa.GLMultiTexConsumerView;
import shader.TextureBindingContext;

public final class PreviewTextureView
        extends GLMultiTexConsumerView {

    public BasicTextureFilter textureFilter;

    public boolean onScreen;

    public int width, height;

    public PreviewTextureView(
            Context context) {
        super(context);
        onScreen = false;
        textureFilter = new BasicTextureFilter();
    }

    public final void onPause() {
        if (eglHelper != null) eglHelper.pause();
    }

    public BasicTextureFilter getTextureFilter() {
        return textureFilter;
    }

    // Draws the first camera input, at the set size when both sides are known
    @Override
    protected final void onGLDraw(TextureBindingContext textureBindingContext,
                          ArrayList<CameraInput> items) {
        // An empty list draws nothing. Only the first input is drawn and any further items are
        // ignored.
        if (!items.isEmpty()) {
            CameraInput firstItem = items.get(0);
            SurfaceTexture firstTexture = firstItem.surfaceTexture;
            TextureHandle firstHandle = firstItem.textureHandle;

            // width and height start at 0 and are set only by setWidthHeight. Until both are set
            // from outside, the handle's own width and height are used.
            if ( height != 0 && width != 0)
            textureBindingContext.drawSurfaceTexture(
                    firstHandle,
                    firstTexture,
                    width,
                    height,
                    textureFilter);
            else
                textureBindingContext.drawSurfaceTexture(
                        firstHandle,
                        firstTexture,
                        firstHandle.width,
                        firstHandle.height,
                        textureFilter);

        }
    }

    // Draws at this size instead of the input's own.
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setOnScreen(boolean onScreen) {
        this.onScreen = onScreen;
    }


    /**
     * The previous filter is not destroyed here, so its owner must release it.
     */
    public void setTextureFilter(BasicTextureFilter textureFilter) {
        this.textureFilter = textureFilter;
    }
}
