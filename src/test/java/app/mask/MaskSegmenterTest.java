package app.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.ralmerel.common.ImageUtilsNative;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaskSegmenterTest {

    /**
     * For size 512, pixels 128 to 383 on both axes are skin-toned and the border is black.
     */
    private static Bitmap subjectOnBlack(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int y = size / 4; y < size * 3 / 4; y++) {
            for (int x = size / 4; x < size * 3 / 4; x++) {
                bitmap.setPixel(x, y, Color.rgb(230, 190, 160));
            }
        }
        return bitmap;
    }

    /** The portrait jobs' check: a blank mask means no person, which fails the job. */
    @Test
    public void anAllBlackPictureHasNoPersonWhileALitSubjectIsKeptWhite() throws Exception {
        // With false, the subject is white and the background black.
        MaskSegmenter segmenter = new MaskSegmenter(false);
        Bitmap black = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        assertTrue(ImageUtilsNative.isBlank(Bitmap.createBitmap(segmenter.segmentSync(black))));

        Bitmap mask = Bitmap.createBitmap(segmenter.segmentSync(subjectOnBlack(512)));
        assertFalse(ImageUtilsNative.isBlank(mask));
        assertEquals(Color.WHITE, mask.getPixel(256, 256));
        // Point (10,10) is outside the subject square, which spans 128 to 383.
        assertEquals(Color.BLACK, mask.getPixel(10, 10));

        // A smaller picture gets a mask of its own size.
        mask = segmenter.segmentSync(subjectOnBlack(256));
        assertEquals(256, mask.getWidth());
        // Point (128,128) is the centre of the 64 to 191 subject square.
        assertEquals(Color.WHITE, mask.getPixel(128, 128));
        segmenter.close();
    }

    /** The live preview's mask: with whiteForeground the background is the white part. */
    @Test
    public void livePreviewMaskReachesTheCallbackOnTheMainThread() {
        // With true the mask is inverted, so the subject is black and the background white.
        MaskSegmenter segmenter = new MaskSegmenter(true);
        AtomicReference<Bitmap> mask = new AtomicReference<>();
        segmenter.callback = mask::set;
        // A frame with no picture is skipped and the next one is still segmented.
        segmenter.segment(null, true);
        segmenter.segment(subjectOnBlack(64), true);
        // The mask is delivered only after the main looper runs, so the segmenter stays busy until
        // then.
        assertFalse(segmenter.idle);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(segmenter.idle);
        // Point (32,32) is inside the 16 to 47 subject, and (2,2) is in the border.
        assertEquals(Color.BLACK, mask.get().getPixel(32, 32));
        assertEquals(Color.WHITE, mask.get().getPixel(2, 2));

        // A larger frame gets a mask of its own size.
        segmenter.segment(subjectOnBlack(128), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(128, mask.get().getWidth());
        // x = 100 is outside the 32 to 95 subject, so the point is background and white.
        assertEquals(Color.WHITE, mask.get().getPixel(100, 2));
    }
}
