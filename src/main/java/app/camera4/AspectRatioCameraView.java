package app.camera4;

import android.view.View;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.camera.activities.CameraActivity;

import java.util.ArrayList;

import oa.TextureHandle;
import shader.TextureBindingContext;

import pa.CameraInput;
import pa.GLMultiTexProducerView;

public final class AspectRatioCameraView
        extends GLMultiTexProducerView {

    public float aspectRatio;
    public int viewWidth;
    public int viewHeight;

    public int initialTexCount;
    public TextureFilter textureFilter;

    public AspectRatioCameraView(CameraActivity activity, int texCount) {
        super(activity);
        textureFilter = new BasicTextureFilter();
        viewWidth = 0;
        viewHeight = 0;
        aspectRatio = 0;
        initialTexCount = texCount;
    }

    @Override
    public final void onSurfaceChanged(
            int width, int height) {
        super.onSurfaceChanged(width, height);
    }

    @Override
    public int getInitialTexCount() {
        return initialTexCount;
    }

    // Draws every camera input, last one first, through the current texture filter
    @Override
    public final void onGLDraw(TextureBindingContext textureBindingContext,
                          ArrayList items) {
        for (int i = items.size() - 1; i >= 0; --i) {
            CameraInput cameraInput = (CameraInput) items.get(i);
            TextureHandle textureHandle = cameraInput.textureHandle;
            textureHandle.flippedVertically = true;
            textureBindingContext.drawSurfaceTexture(
                    textureHandle,
                    cameraInput.surfaceTexture,
                    textureHandle.width,
                    textureHandle.height,
                    textureFilter);
        }
    }

    // Draws the latest frame so getBitmap has one for the blurred snapshot
    public void prepareSnapshot() {
        requestRender();
    }

    // Stores the preview size and its aspect ratio, then requests a new layout
    public final void setPreviewSize(int width, int height) {

        // Zero is allowed. A zero height gives aspectRatio 0, so onMeasure then fills the whole
        // measured space. For example, 1280 by 720 gives about 1.78.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }

        this.viewWidth = width;
        this.viewHeight = height;
        if (height > 0)
            aspectRatio = (float) width / height;
        else
            aspectRatio = 0;

        requestLayout();
    }

    // Fits the view into the measured space while keeping the preview aspect ratio
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = View.MeasureSpec.getSize(
                widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(
                heightMeasureSpec);

        // Ratio 0 means no usable preview size: zero height, or zero width over a positive height.
        // The view then takes the full spec size.
        if (aspectRatio == 0) {
            setMeasuredDimension(specWidth, specHeight);
        } else {
            // A non-zero aspectRatio implies both sizes > 0, so these divisions cannot divide by
            // zero. The view fits whichever side of the spec limits it.
            if (specWidth < (float) viewWidth / viewHeight * specHeight) {
                setMeasuredDimension(specWidth, (int) ((float) viewHeight / (float) viewWidth * specWidth));
            } else {
                setMeasuredDimension(
                        (int) ((float) viewWidth / (float) viewHeight * specHeight),
                        specHeight);
            }
        }
    }

    public void setTextureFilter(TextureFilter textureFilter) {
        // The replaced filter is destroyed here, so callers must not keep using it afterwards.
        this.textureFilter.destroy();
        this.textureFilter = textureFilter;
    }
}
