package render;

import android.graphics.Bitmap;

/**
 * The texture a bitmap is bound as; TextureBindingContext keeps one per bitmap.
 */
public class Texture extends TextureState {
    /**
     * Adds nothing to TextureState; the per-bitmap cache stores this type.
     */
    public Texture(Bitmap bitmap) {
        super(bitmap);
    }
}
