/*
 * Checks the static image helpers of ImageUtilsNative on small synthetic pictures: mask merging,
 * mask blurring, resizing, blank detection, watermarking a file into a chosen format, and HDR
 * fusion of a JPEG bracket. The helpers halves and filled build in-memory inputs, and exposure
 * writes a checkerboard JPEG for the HDR test. Assertions sample a few pixels or ranges rather
 * than whole images, which leaves room for interpolation and JPEG loss.
 */
package com.ralmerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsNativeTest {

    /** A picture whose left half is one colour and right half another. */
    private static Bitmap halves(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        return bitmap;
    }

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void mergeTakesTheFrontWhereTheMaskIsWhiteAndTheBackElsewhere() {
        Bitmap back = filled(16, 16, Color.BLUE);
        // The mask is smaller than the pictures, as the selfie duos job makes it.
        ImageUtilsNative.mergeWithMask(filled(16, 16, Color.RED), halves(8, 8, Color.WHITE, Color.BLACK), back);

        assertEquals(Color.RED, back.getPixel(2, 8));
        assertEquals(Color.BLUE, back.getPixel(13, 8));
        // (8,8) sits on the mask's white-to-black boundary, so it must mix some red and some blue.
        int edge = back.getPixel(8, 8);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
    }

    @Test
    public void blurFeathersTheEdgesOfAMask() {
        Bitmap mask = filled(16, 16, Color.BLACK);
        // White 8x8 square at x and y 4..11 inside a black 16x16 mask.
        for (int y = 4; y < 12; y++) {
            for (int x = 4; x < 12; x++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap blurred = ImageUtilsNative.blurBitmap(2, mask);

        assertEquals(16, blurred.getWidth());
        // The centre (8,8) is four pixels inside the square and stays nearly white. The corner
        // (0,0) is far enough away to stay black. Pixel (4,8) is on the square's edge and must
        // land between the two.
        assertTrue(Color.red(blurred.getPixel(8, 8)) > 240);
        assertEquals(0, Color.red(blurred.getPixel(0, 0)));
        int edge = Color.red(blurred.getPixel(4, 8));
        assertTrue(edge > 60 && edge < 200);
    }

    @Test
    public void resizeScalesThePicture() {
        // Halving 8x8 to 4x2 keeps the outer columns pure: (0,1) red and (3,1) blue.
        Bitmap resized = ImageUtilsNative.resizeBitmap(halves(8, 8, Color.RED, Color.BLUE), new ImageSize(4, 2));

        assertEquals(4, resized.getWidth());
        assertEquals(2, resized.getHeight());
        assertEquals(Color.RED, resized.getPixel(0, 1));
        assertEquals(Color.BLUE, resized.getPixel(3, 1));
    }

    @Test
    public void onlyAnAllBlackPictureIsBlank() {
        Bitmap picture = filled(8, 8, Color.BLACK);
        assertTrue(ImageUtilsNative.isBlank(picture));
        // A single non-black pixel is enough to make the picture non-blank.
        picture.setPixel(5, 5, Color.WHITE);
        assertFalse(ImageUtilsNative.isBlank(picture));
    }

    @Test
    public void watermarkingAFileWritesTheRequestedFormat() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File input = new File(dir, "grey.jpg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            filled(320, 240, Color.GRAY).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        File output = new File(dir, "watermarked.jpg");
        // The output name ends in .jpg but the MIME argument asks for image/png, so the signature
        // check shows the format follows the MIME argument.
        ImageUtilsNative.addWatermarkUri(Uri.fromFile(input), true, 90, Uri.fromFile(output), "image/png");

        byte[] signature = new byte[4];
        try (FileInputStream in = new FileInputStream(output)) {
            assertEquals(4, in.read(signature));
        }
        // PNG files begin with the byte 0x89 followed by PNG; ISO_8859_1 maps each byte to one
        // character for the comparison.
        assertEquals("\u0089PNG", new String(signature, StandardCharsets.ISO_8859_1));
        Bitmap watermarked = BitmapFactory.decodeFile(output.getPath());
        // (10,10), near the top-left, must stay the original grey.
        assertEquals(Color.GRAY, watermarked.getPixel(10, 10));
        int white = 0;
        // Counts bright pixels in the bottom-right quarter, x 160..319 and y 180..239, where the
        // watermark must leave more than 20 of them.
        for (int y = 180; y < 240; y++) {
            for (int x = 160; x < 320; x++) {
                white += Color.green(watermarked.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        assertTrue(white > 20);
    }

    /** A checkerboard of 4-pixel cells around the given grey level, saved as a JPEG. */
    private static String exposure(File dir, int level) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                // Cells of 4x4 pixels alternate by (x/4 + y/4) parity between level-15 and
                // level+15; level 30 gives 15 and 45.
                int grey = ((x / 4 + y / 4) % 2 == 0) ? level - 15 : level + 15;
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        File file = new File(dir, "exposure" + level + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the decoded cell levels close to the drawn ones.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void hdrFusesTheBracketIntoAWellExposedPicture() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] bracket = {exposure(dir, 30), exposure(dir, 128), exposure(dir, 225)};
        File output = new File(dir, "hdr.jpg");
        ImageUtilsNative.convertToHdr(bracket, Uri.fromFile(output));

        Bitmap fused = BitmapFactory.decodeFile(output.getPath());
        assertEquals(32, fused.getWidth());
        // (1,1) lies in cell (0,0), the darker level-15 cell. (5,1) lies in cell (1,0), the
        // lighter level+15 cell.
        int dark = Color.green(fused.getPixel(1, 1));
        int light = Color.green(fused.getPixel(5, 1));
        // The middle exposure dominates: mid grey, with the checkerboard kept.
        assertTrue(dark > 70 && light < 190);
        assertTrue(light - dark > 15);
    }
}
