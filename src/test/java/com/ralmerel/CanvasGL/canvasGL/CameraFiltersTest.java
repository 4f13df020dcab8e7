/*
 * Checks that the duos camera filter takes a segmentation mask as its third input only after the
 * filter's renderer has drawn it on its own GL thread. The test gives the renderer a callback and
 * a pending bitmap, requests a render, then polls until thirdInput is set. It expects that input
 * to be the renderer's output object itself, and the output to be cleared when the filter is
 * destroyed.
 */
package com.ralmerel.CanvasGL.canvasGL;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

import androidx.fragment.app.ResultCallbacks;

import app.egl.EglContextHolder;
import oa.TextureHandle;
import pa.CameraInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraFiltersTest {

    /**
     * Each call makes a new 64×48 external-OES texture handle with its own SurfaceTexture, so the
     * filter's two camera inputs are distinct objects.
     */
    private static CameraInput cameraInput() {
        return new CameraInput(new TextureHandle(64, 48, GLES11Ext.GL_TEXTURE_EXTERNAL_OES), new SurfaceTexture(0));
    }

    @Test
    public void duosFilterBlendsThroughTheMaskOnceItsRendererHasDrawnIt() throws Exception {
        DuosCameraFilter filter = new DuosCameraFilter(EglContextHolder.EMPTY, cameraInput(), cameraInput());
        try {
            // As SaveCallback hands each blurred segmentation mask to the filter's renderer.
            filter.renderer.bitmapCallback = new ResultCallbacks(filter, 11);
            filter.renderer.pendingBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            filter.renderer.eglHelper.requestRender();

            // The wait is bounded at 500 sleeps of 10 ms, about five seconds, and it stops as soon
            // as the GL thread has set thirdInput.
            for (int i = 0; i < 500 && filter.thirdInput == null; i++) {
                Thread.sleep(10);
            }
            assertNotNull(filter.thirdInput);
            // assertSame checks identity, so the filter must take the renderer's output object
            // rather than a copy.
            assertSame(filter.renderer.output, filter.thirdInput);
            // Destroying the filter ends its renderer's GL thread and the mask's stream.
            filter.destroy();
            assertNull(filter.renderer.output);
        } finally {
            // The renderer is released in finally, so its resources are freed even when the wait
            // times out or an assertion fails.
            filter.renderer.release();
        }
    }
}
