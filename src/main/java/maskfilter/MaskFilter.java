package maskfilter;

import android.graphics.Bitmap;

import portrait.PortraitFilter;

/**
 * The portrait service's name for PortraitFilter.
 */
public class MaskFilter extends PortraitFilter {
    public MaskFilter(Bitmap mask) {
        // Adds nothing; the mask goes straight to PortraitFilter.
        super(mask);
    }
}
