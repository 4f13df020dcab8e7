// Stand-in for CanvasGL's RawTexture (library not served): an external texture of a given size;
// c and d are its width and height, h whether it is drawn flipped.
package oa;

import android.opengl.GLES11Ext;

public class e_2 extends TextureHandle {
    public int c;
    public int d;
    public boolean h;

    public e_2(int width, int height) {
        super(width, height, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        c = width;
        d = height;
    }
}
