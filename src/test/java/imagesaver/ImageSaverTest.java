/*
 * Exercises the image saver's save paths against an in-memory MediaStore, checking rows, file
 * contents, rotation, format choice, watermarking and failure handling. Each save reports a
 * SaveResult through a callback that arrives on the main looper. Every test therefore collects the
 * result in an AtomicReference and pumps the looper with await before reading it. Pictures are
 * read back through the content resolver and checked by pixel: the red 8 by 8 corner shows
 * rotation, and the count of green pixels in the lower right shows the watermark. Undecodable or
 * unencodable input and a failing insert must each give Uri.EMPTY.
 */
package imagesaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import app.camera.ui.CameraModesTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageSaverTest {
    private Context context;
    private MediaStoreProvider mediaStore;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registered again before each test so that each test starts with an empty row list; the
        // checks of row 0 and of URI id 1 depend on that.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A grey picture with a red block in its top left corner. */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        // The red block covers x and y 0 to 7, so where it ends up after a save shows which way
        // the picture was turned.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    /** Runs the main looper until the saver's result arrives there. */
    private static SaveResult await(AtomicReference<SaveResult> result) throws InterruptedException {
        // Gives up after 1000 rounds of idle plus 10 ms, about ten seconds, and then returns null;
        // the caller's .uri then throws, failing the test.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private Bitmap read(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static boolean isRed(int color) {
        // Thresholds are loose enough to absorb JPEG noise: red above 200, green and blue below
        // 60.
        return Color.red(color) > 200 && Color.green(color) < 60 && Color.blue(color) < 60;
    }

    @Test
    public void savedBytesBecomeAMediaStoreRowTurnedToTheCaptureOrientation() throws Exception {
        AtomicReference<SaveResult> result = new AtomicReference<>();
        // As Camera1Controller saves an unfiltered capture: rotation, watermark unless BASIC, MIME type.
        new ImageSaver(context).saveBytes(CameraModesTest.jpeg(picture(64, 48)), 90, true, "image/jpeg", result::set);

        Uri uri = await(result).uri;
        // The provider derives ids from its row count, so the first insert into a fresh provider
        // gets id 1.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), uri);
        ContentValues row = mediaStore.rows.get(0);
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("DCIM/Ultra Pixel/", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(90, (int) row.getAsInteger(MediaStore.Images.ImageColumns.ORIENTATION));
        // The name must be "UP-", then eight digits, six digits, at least one more digit, and
        // ".jpg".
        assertTrue(row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("UP-\\d{8}-\\d{6}\\d+\\.jpg"));
        Bitmap saved = read(uri);
        // 64 by 48 comes back as 48 by 64, so the 90 degree orientation was applied to the pixels
        // and not only recorded in the row.
        assertEquals(48, saved.getWidth());
        assertEquals(64, saved.getHeight());
        // A quarter turn clockwise moves the top left corner to the top right.
        assertTrue(isRed(saved.getPixel(44, 3)));
        assertTrue(!isRed(saved.getPixel(3, 3)));
    }

    @Test
    public void bytesSavedForProcessingAreWrittenUprightToATempFile() throws Exception {
        AtomicReference<SaveResult> result = new AtomicReference<>();
        new ImageSaver(context).saveBytesAsync(CameraModesTest.jpeg(picture(64, 48)), "image/jpeg", 270, result::set);

        Uri uri = await(result).uri;
        // The result is a file under the cache's temps folder, not a MediaStore row.
        assertNotEquals(Uri.EMPTY, uri);
        assertTrue(uri.getPath().startsWith(context.getCacheDir() + "/temps/UP-"));
        Bitmap saved = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(48, saved.getWidth());
        assertEquals(64, saved.getHeight());
        // A quarter turn counter-clockwise moves the top left corner to the bottom left.
        assertTrue(isRed(saved.getPixel(3, 60)));
    }

    @Test
    public void bytesThatCannotBeDecodedGiveAnEmptyUri() throws Exception {
        AtomicReference<SaveResult> result = new AtomicReference<>();
        // Three bytes cannot be decoded as an image, yet a result must still arrive.
        new ImageSaver(context).saveBytesAsync(new byte[]{1, 2, 3}, "image/jpeg", 90, result::set);

        assertEquals(Uri.EMPTY, await(result).uri);
    }

    @Test
    public void aPictureTooWideForJpegIsNotSaved() throws Exception {
        AtomicReference<SaveResult> result = new AtomicReference<>();
        // JPEG holds at most 65535 pixels a side, so this opaque picture cannot be encoded.
        new ImageSaver(context).saveBitmapAsync(Bitmap.createBitmap(70000, 2, Bitmap.Config.RGB_565), result::set);

        // Encoding fails, but the callback still fires, with an empty URI rather than no result.
        assertEquals(Uri.EMPTY, await(result).uri);
    }

    /**
     * Counts pixels with green above 200 in the bottom quarter of rows and the right half of
     * columns; for 320 by 240 that is rows 180 to 239 and columns 160 to 319. The test picture's
     * green is only 100 or 0, so every counted pixel comes from the watermark.
     */
    private int brightPixelsInCorner(Bitmap bitmap) {
        int count = 0;
        for (int y = bitmap.getHeight() * 3 / 4; y < bitmap.getHeight(); y++) {
            for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
                count += Color.green(bitmap.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void watermarkIsDrawnOnlyWhileAdsAreShown() throws Exception {
        ImageSaver imageSaver = new ImageSaver(context);
        AtomicReference<SaveResult> withAds = new AtomicReference<>();
        imageSaver.saveBitmap(picture(320, 240), true, withAds::set);
        // Expects more than 20 bright pixels while the ads preference is at its default.
        assertTrue(brightPixelsInCorner(read(await(withAds).uri)) > 20);

        // Turns the ads flag off with commit(), which writes before returning, so the next save
        // already sees it.
        context.getSharedPreferences("com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean("SHOWING_ADS", false).commit();
        AtomicReference<SaveResult> withoutAds = new AtomicReference<>();
        imageSaver.saveBitmap(picture(320, 240), true, withoutAds::set);
        Bitmap saved = read(await(withoutAds).uri);
        // No bright pixels, an unchanged width and a still-red corner mean nothing was drawn and
        // the picture was otherwise kept.
        assertEquals(0, brightPixelsInCorner(saved));
        assertEquals(320, saved.getWidth());
        assertTrue(isRed(saved.getPixel(3, 3)));
    }

    @Test
    public void twoSavesIssuedTogetherEachSaveTheirOwnPicture() throws Exception {
        ImageSaver imageSaver = new ImageSaver(context);
        // Holds the worker so both saves are issued before the first one runs.
        CountDownLatch gate = new CountDownLatch(1);
        // Occupies the saver's executor with a task that waits on the latch for up to 5 seconds,
        // so both saves queue behind it.
        imageSaver.executor.execute(() -> gate.await(5, TimeUnit.SECONDS), null);
        AtomicReference<SaveResult> first = new AtomicReference<>();
        AtomicReference<SaveResult> second = new AtomicReference<>();
        imageSaver.saveBitmap(picture(64, 48), false, first::set);
        imageSaver.saveBitmap(picture(32, 24), false, second::set);
        gate.countDown();
        // The distinct widths, 64 and 32, prove that each callback got the URI of its own bitmap.
        assertEquals(64, read(await(first).uri).getWidth());
        assertEquals(32, read(await(second).uri).getWidth());
    }

    @Test
    public void autoFormatSavesTransparentBitmapsAsPngAndOpaqueOnesAsJpeg() throws Exception {
        ImageSaver imageSaver = new ImageSaver(context);
        Bitmap transparent = picture(64, 48);
        // A single transparent pixel makes the bitmap carry alpha, which the automatic format
        // choice answers with PNG.
        transparent.setPixel(40, 40, Color.TRANSPARENT);
        AtomicReference<SaveResult> clear = new AtomicReference<>();
        imageSaver.saveBitmap(transparent, false, clear::set);
        // An alpha of 0 survives only in a format that keeps transparency.
        assertEquals(0, Color.alpha(read(await(clear).uri).getPixel(40, 40)));
        assertEquals("image/png", mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));

        Bitmap opaque = picture(64, 48);
        // setHasAlpha(false) marks the bitmap opaque, so JPEG is chosen; its row is index 1
        // because it is the second insert.
        opaque.setHasAlpha(false);
        AtomicReference<SaveResult> solid = new AtomicReference<>();
        imageSaver.saveBitmap(opaque, false, solid::set);
        await(solid);
        assertEquals("image/jpeg", mediaStore.rows.get(1).getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    /** A MediaStore whose inserts fail, as on a full volume. */
    public static class FailingMediaStore extends MediaStoreProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null URI from insert is how the saver learns that the insert failed.
            return null;
        }
    }

    @Test
    public void aFailedMediaStoreInsertGivesAnEmptyUri() throws Exception {
        // Registered under the MediaStore authority so that both the bitmap path and the bytes
        // path meet a null insert, and each must report Uri.EMPTY.
        Robolectric.setupContentProvider(FailingMediaStore.class, MediaStore.AUTHORITY);
        ImageSaver imageSaver = new ImageSaver(context);
        AtomicReference<SaveResult> bitmap = new AtomicReference<>();
        imageSaver.saveBitmap(picture(64, 48), false, bitmap::set);
        assertEquals(Uri.EMPTY, await(bitmap).uri);
        AtomicReference<SaveResult> bytes = new AtomicReference<>();
        imageSaver.saveBytes(CameraModesTest.jpeg(picture(64, 48)), 0, false, "image/jpeg", bytes::set);
        assertEquals(Uri.EMPTY, await(bytes).uri);
    }

    @Test
    public void copyStreamCopiesStreamsThatReportLessThanTheyHold() throws Exception {
        byte[] data = CameraModesTest.jpeg(picture(64, 48));
        // A network stream reports only what has arrived so far, down to nothing.
        for (int reported : new int[]{100, 0}) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MediaSaveTask.copyStream(new ByteArrayInputStream(data) {
                @Override
                public synchronized int available() {
                    // min keeps the report at or below the true remaining count, as with a stream
                    // that has only partly arrived.
                    return Math.min(reported, super.available());
                }
            }, out);
            assertArrayEquals(data, out.toByteArray());
        }
    }

    @Test
    public void loadingAndWritingLeaveNoStreamOpen() throws Exception {
        ImageSaver imageSaver = new ImageSaver(context);
        File file = new File(context.getCacheDir(), "picture.jpg");
        Files.write(file.toPath(), CameraModesTest.jpeg(picture(64, 48)));
        imageSaver.tempDir.mkdirs();
        imageSaver.loadBitmap(Uri.fromFile(file));
        imageSaver.writeStream(new ByteArrayOutputStream(), false);
        // The first calls load what they need once; the same calls again must leave nothing open.
        File openFiles = new File("/proc/self/fd");
        // Counts this process's open descriptors by listing /proc/self/fd, which exists only where
        // procfs does, such as Linux.
        int open = openFiles.list().length;
        imageSaver.loadBitmap(Uri.fromFile(file));
        imageSaver.writeStream(new ByteArrayOutputStream(), false);
        // Equal counts before and after mean the second load and write closed every stream they
        // opened.
        assertEquals(open, openFiles.list().length);
    }
}
