package overlay;

import android.graphics.Bitmap;

import portrait.PortraitFilter;

/**
 * The portrait HDR service's name for PortraitFilter.
 */
public class BitmapMask extends PortraitFilter {
    public BitmapMask(Bitmap mask) {
        // Adds nothing; the mask goes straight to PortraitFilter.
        super(mask);
    }
}
