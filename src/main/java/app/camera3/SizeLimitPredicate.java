/*
 * Accepts an ImageSize whose longer side is at most maxLongSide and shorter side at most
 * maxShortSide, whatever its orientation; e.g. limits 1920 and 1080 accept 1080x1920 but reject
 * 2048x1080.
 */
package app.camera3;

import com.ralmerel.common.ImageSize;

import java.util.function.Predicate;

public final class SizeLimitPredicate implements Predicate<ImageSize> {
    public final int maxLongSide;
    public final int maxShortSide;

    public SizeLimitPredicate(int maxLongSide, int maxShortSide) {
        this.maxLongSide = maxLongSide;
        this.maxShortSide = maxShortSide;
    }

    @Override
    public final boolean test(ImageSize imageSize) {
        long longSide = Math.max(imageSize.width, imageSize.height);
        long shortSide = Math.min(imageSize.width, imageSize.height);

        return longSide <= maxLongSide && shortSide <= maxShortSide;
    }
}
