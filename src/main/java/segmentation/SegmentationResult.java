package segmentation;

/**
 * A picture and the mask segmented from it (both Bitmaps), for the portrait blend.
 */
public final class SegmentationResult {
    public final Object mask;
    public final Object original;

    /**
     * The order is mask, then original. Both are Object, so swapping them still compiles.
     */
    public SegmentationResult(Object mask, Object original) {
        this.mask = mask;
        this.original = original;
    }
}
