// Stand-in for CanvasGL's canvas (library not served): draws a camera texture through a filter with
// the app's canvas (shader.TextureBindingContext); b is its state stack.
package la;

import android.graphics.SurfaceTexture;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

import shader.TextureBindingContext;

public class b_2 extends TextureBindingContext {
    public final oa.d_2 b = new oa.d_2();

    public void e(oa.e_2 texture, SurfaceTexture surfaceTexture, int width, int height, TextureFilter filter) {
        drawSurfaceTexture(texture, surfaceTexture, width, height, filter);
    }
}
