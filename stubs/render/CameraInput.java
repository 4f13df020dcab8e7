// Stand-in (with pa/, la/b_2, oa/d_2, oa/e_2) for the CanvasGL library that the preview views are
// built on (not served): a texture that a camera draws into, seen through its SurfaceTexture.
package render;

import android.graphics.SurfaceTexture;

public class CameraInput {
    public final SurfaceTexture texture;

    public CameraInput(SurfaceTexture texture) {
        this.texture = texture;
    }
}
