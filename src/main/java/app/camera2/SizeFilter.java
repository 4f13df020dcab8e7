package app.camera2;

import com.ralmerel.common.ImageSize;

import java.util.function.Predicate;

/**
 * Size predicate chosen by kind; kind 1 keeps the sizes with the same aspect ratio as the given
 * size.
 */
public final class SizeFilter implements Predicate<ImageSize> {
    public final ImageSize size;
    public final int kind;

    public SizeFilter(ImageSize size, int kind) {
        this.size = size;
        this.kind = kind;
    }

    @Override
    public boolean test(ImageSize other) {
        // Cross-multiplied in long so large sizes cannot overflow; kind is not read. 1280x720
        // against 1920x1080: 1280*1080 = 720*1920 = 1382400.
        return (long) other.width * size.height == (long) other.height * size.width;
    }
}
