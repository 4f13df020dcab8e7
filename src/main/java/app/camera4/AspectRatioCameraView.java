package app.camera4;

import android.view.View;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.camera.activities.CameraActivity;

import java.util.ArrayList;

import oa.d_2;

import pa.e_2;
import pa.f_2;

public final class AspectRatioCameraView
        extends e_2 {

    public float aspectRatio;
    public int viewWidth;
    public int viewHeight;

    public int initialTexCount;
    public TextureFilter textureFilter;

    public AspectRatioCameraView(CameraActivity canvasGLActivity, int texCount) {
        super(canvasGLActivity);
        textureFilter = new BasicTextureFilter();
        viewWidth = 0;
        viewHeight = 0;
        aspectRatio = 0;
        // Overwritten on the next line, so the texCount argument always wins.
        initialTexCount = 1;
        initialTexCount = texCount;
    }

    @Override
    public final void c(
            int width, int height) {
        super.c(width, height);
    }

    @Override
    public int getInitialTexCount() {
        return initialTexCount;
    }

    // Draws every camera input, last one first, through the current texture filter
    @Override
    public final void l(la.b_2 textureBindingContext,
                          ArrayList items) {
        ((d_2) textureBindingContext.b).h(-1);
        for (int i = items.size() - 1; i >= 0; --i) {
            f_2 cameraInput = (f_2) items.get(i);
            oa.e_2 textureHandle = cameraInput.a;
            textureHandle.h = true;
            textureBindingContext.e(
                    textureHandle,
                    cameraInput.b,
                    textureHandle.c,
                    textureHandle.d,
                    textureFilter);
        }
        ((d_2) textureBindingContext.b).g();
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
            // A non-zero aspectRatio implies viewHeight > 0, so these divisions cannot divide by
            // zero. The view fits whichever side of the spec limits it.
            if (specWidth < (float) viewWidth / viewHeight * specHeight) {
                setMeasuredDimension(specWidth, (int) ((float) viewWidth / (float) viewHeight * specWidth));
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
