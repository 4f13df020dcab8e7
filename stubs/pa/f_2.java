// Stand-in for CanvasGL's GLTexture (library not served): a texture (a) and the SurfaceTexture that
// feeds it (b, also seen as the app's CameraInput.texture).
package pa;

import android.graphics.SurfaceTexture;

import render.CameraInput;

public class f_2 extends CameraInput {
    public final oa.e_2 a;
    public final SurfaceTexture b;

    public f_2(oa.e_2 a, SurfaceTexture b) {
        super(b);
        this.a = a;
        this.b = b;
    }
}
