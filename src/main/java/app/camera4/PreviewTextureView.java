package app.camera4;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;

import java.util.ArrayList;

import oa.e_2;

import pa.c_2;
import pa.f_2;

public final class PreviewTextureView
        extends c_2 {

    public BasicTextureFilter textureFilter;

    public boolean onScreen;

    public int width, height;

    public PreviewTextureView(
            Context context) {
        super(context);
        onScreen = false;
        textureFilter = new BasicTextureFilter();
    }

    @Override
    public final void e() {
        super.e();
    }

    public BasicTextureFilter getTextureFilter() {
        return textureFilter;
    }

    // Draws the first camera input, at the set size when both sides are known
    @Override
    public final void i(la.b_2 textureBindingContext,
                          ArrayList items) {
        // An empty list draws nothing. Only the first input is drawn and any further items are
        // ignored.
        if (!items.isEmpty()) {
            f_2 firstItem = (f_2) items.get(0);
            SurfaceTexture firstTexture = firstItem.b;
            e_2 firstHandle = firstItem.a;

            // width and height start at 0 and are never assigned in this class. Until both are set
            // from outside, the handle's own c and d size is used.
            if ( height != 0 && width != 0)
            textureBindingContext.e(
                    firstHandle,
                    firstTexture,
                    width,
                    height,
                    textureFilter);
            else
                textureBindingContext.e(
                        firstHandle,
                        firstTexture,
                        firstHandle.c,
                        firstHandle.d,
                        textureFilter);

        }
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
