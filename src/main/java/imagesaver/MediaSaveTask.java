/*
 * Writes one image to the public DCIM/Ultra Pixel folder from the source set before call(): a
 * BytesSource holding either a source uri or compressed bytes, or a BitmapSource. On Android 10
 * and later each path inserts a MediaStore row, has ImageUtilsNative produce a watermarked copy,
 * and streams that copy into the row. On older versions it writes the copy into a file under the
 * public DCIM directory and then asks the media scanner to index it. Every path ends in
 * MediaScanListener, which posts a SaveResult to callback on the main thread. The caller sets
 * source, callback, quality and scaleDown (through setScaleDown) before running call().
 */
package imagesaver;

import static android.os.Build.VERSION.SDK_INT;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.ralmerel.common.ImageUtilsNative;

import imagesource.BitmapSource;
import imagesource.BytesSource;
import imagesource.ImageSource;
import app.ui.AppUtils;
import app.ui.ImageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;

public final class MediaSaveTask implements Callable<Boolean> {

    public final ImageUtilsNative imageUtils;

    public final Context context;
    /**
     * Main-looper handler that MediaScanListener uses to deliver the result on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May be null; the listener then reports nothing.
     */
    public ImageSaver.ResultCallback callback;
    public ImageSource source;
    public boolean scaleDown = false;
    /**
     * Read once from the "photo_format" preference; "auto" keeps each source's own type, and any
     * other value v becomes "image/" + v.
     */
    public final String photoFormat;
    /**
     * Set during call() by every path except the Android 10+ bitmap path, and passed to the media
     * scanner below Android 10.
     */
    public String mimeType;
    public int quality = 90; //value is changed when getting image quality preference

    public MediaSaveTask(Context context) {
        imageUtils = new ImageUtilsNative();

        this.context = context;
        photoFormat = PreferenceManager.getDefaultSharedPreferences(context).getString("photo_format", "auto");
    }

    /**
     * Copies everything in chunks of at least input.available() bytes, then closes both streams. The
     * caller gives up ownership of them.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Both streams are wrapped, and closing the wrappers also closes the streams given in.
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
        final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output);
        // The buffer is at least 8192 bytes, larger when more is available up front, e.g. 20000
        // available gives a 20000-byte buffer.
        byte[] buffer = new byte[Math.max(8192, input.available())];
        int read = bufferedInputStream.read(buffer);

        while (read != -1) {
            bufferedOutputStream.write(buffer, 0, read);
            read = bufferedInputStream.read(buffer);
        }
        // Flush before close so the last buffered chunk reaches output.
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
        bufferedInputStream.close();
    }

    @Override
    public Boolean call() {
        // Path passed to the scanner below Android 10; the listener ignores it on the direct path.
        String location = "";
        // On Android 10+ the inserted MediaStore row is the saved picture.
        Uri savedUri = null;

        // Save Image File
        if (source instanceof BytesSource) {
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                Uri targetUri = Uri.EMPTY;

                BytesSource bytesSource = (BytesSource) source;
                // A null compressedData means the BytesSource carries a source uri instead of
                // bytes.
                if (bytesSource.compressedData == null) {
                    // Uri
                    if (photoFormat.equals("auto")) {
                        mimeType = ImageUtils.getMimeType(context, bytesSource.sourceUri);
                    } else {
                        mimeType = "image/" + photoFormat;
                    }
                    String displayName = bytesSource.name;
                    int rotation = bytesSource.rotation;
                    Uri imageUri = bytesSource.sourceUri;

                    ContentValues values = buildContentValues(imageUri, displayName, mimeType, rotation);
                    // A null result means the row could not be created, and nothing is written.
                    targetUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    if (targetUri != null) {
                        // The uri returned here is what gets copied into the row, so the
                        // watermarked output must be readable from it.
                        Uri watermarkedUri =
                                imageUtils.addWatermarkUri(imageUri, scaleDown, quality, imageUri, mimeType);
                        try {
                            OutputStream outputStream = context.getContentResolver().openOutputStream(targetUri);
                            copyStream(context.getContentResolver().openInputStream(watermarkedUri), outputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // data
                    if (photoFormat.equals("auto")) {
                        mimeType = bytesSource.mimeType;
                    } else {
                        mimeType = "image/" + photoFormat;
                    }
                    String displayName = bytesSource.name;
                    int rotation = bytesSource.rotation;
                    byte[] compressedData = bytesSource.compressedData;

                    int width, height;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Bounds-only decode of the bytes to get width and height for the row without
                    // allocating pixels.
                    BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length, options);
                    width = options.outWidth;
                    height = options.outHeight;

                    // SIZE is the compressed length, e.g. a 2,500,000-byte JPEG records 2500000.
                    ContentValues values = buildContentValues(width, height, compressedData.length,
                            displayName, mimeType, rotation);
                    ContentResolver resolver = context.getContentResolver();
                    targetUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (targetUri != null) {
                        Random random = new Random();
                        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
                        // Only "image/jpeg" gets ".jpg"; every other type, e.g. "image/webp", gets
                        // ".png".
                        String fileName = "UP-" + timeStamp + random.nextInt(100000) + (mimeType.equals("image/jpeg")
                                ? ".jpg" : ".png");
                        Uri unmodifiedUri = Uri.fromFile(new File(context.getCacheDir(), fileName));

                        // The cache uri names where the watermarked copy may go; the returned uri
                        // is what gets copied into the row.
                        Uri watermarkedUri =
                                imageUtils.addWatermarkBytes(compressedData, quality, rotation, scaleDown, unmodifiedUri, mimeType);
                        try {
                            OutputStream outputStream = context.getContentResolver().openOutputStream(targetUri);
                            copyStream(context.getContentResolver().openInputStream(watermarkedUri), outputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // targetUri stays Uri.EMPTY when the insert fails, giving an empty scan location.
                if (targetUri == null) {
                    targetUri = Uri.EMPTY;
                }
                // For a content uri this path is the row's path, kept only as the scan location.
                File savedFile = new File(targetUri.getPath());
                location = savedFile.toString();
                savedUri = targetUri;

            } else {
                byte[] compressedData = ((BytesSource) source).compressedData;
                String displayName = ((BytesSource) source).name;
                Uri watermarkedUri, targetUri;

                if (compressedData == null) {
                    // Uri
                    if (photoFormat.equals("auto")) {
                        mimeType = ImageUtils.getMimeType(context, ((BytesSource) source).sourceUri);
                    } else {
                        mimeType = "image/" + photoFormat;
                    }
                    Uri imageUri = ((BytesSource) source).sourceUri;
                    // Below Android 10 the image goes to a real file, named by the source, in the
                    // public DCIM directory.
                    File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Ultra Pixel/");
                    File imageFile = new File(pictureDir, displayName);
                    // The folder must exist before createNewFile, or that call fails with an
                    // IOException.
                    if (!pictureDir.exists()) {
                        pictureDir.mkdirs();
                    }
                    try {
                        if (!imageFile.exists()) {
                            imageFile.createNewFile();
                        }
                        targetUri = Uri.fromFile(imageFile);
                        // Any IOException from here on makes the scan location empty instead of
                        // the file path.
                        watermarkedUri = imageUtils.addWatermarkUri(imageUri, scaleDown, quality, imageUri, mimeType);
                        ContentResolver contentResolver = context.getContentResolver();
                        OutputStream outputStream = contentResolver.openOutputStream(targetUri);
                        copyStream(contentResolver.openInputStream(watermarkedUri), outputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                        targetUri = Uri.EMPTY;
                    }
                    File savedFile = new File(targetUri.getPath());
                    location = savedFile.toString();
                } else {
                    // data
                    if (photoFormat.equals("auto")) {
                        mimeType = ((BytesSource) source).mimeType;
                    } else {
                        mimeType = "image/" + photoFormat;
                    }
                    int rotation = ((BytesSource) source).rotation;
                    File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Ultra Pixel/");
                    File imageFile = new File(pictureDir, displayName);
                    if (!pictureDir.exists()) {
                        pictureDir.mkdirs();
                    }

                    Random random = new Random();
                    String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
                    // Same extension rule as above: ".jpg" only for "image/jpeg".
                    String fileName = "UP-" + timeStamp + random.nextInt(100000) + (mimeType.equals("image/jpeg")
                            ? ".jpg" : ".png");
                    Uri unmodifiedUri = Uri.fromFile(new File(context.getCacheDir(), fileName));
                    targetUri = Uri.fromFile(imageFile);
                    // This runs outside the try, so only the copy's IOException is caught; the
                    // target uri is kept even then.
                    watermarkedUri = imageUtils.addWatermarkBytes(compressedData, quality, rotation, scaleDown, unmodifiedUri, mimeType);
                    try {
                        ContentResolver contentResolver = context.getContentResolver();
                        OutputStream outputStream = contentResolver.openOutputStream(targetUri);
                        copyStream(contentResolver.openInputStream(watermarkedUri), outputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    File savedFile = new File(targetUri.getPath());
                    location = savedFile.toString();
                }
            }
        }

        // Save Bitmap
        if (source instanceof BitmapSource) {
            Uri targetUri;
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                // android 10 and above
                Bitmap bitmap = ((BitmapSource) source).bitmap;
                String displayName = ((BitmapSource) source).name;
                ContentResolver contentResolver = context.getContentResolver();
                // this path keeps its type local and leaves mimeType unchanged
                String bitmapMimeType;
                if (photoFormat.equals("auto")) {
                    // With "auto", bitmaps with alpha are saved as PNG and those without as JPEG.
                    bitmapMimeType = bitmap.hasAlpha() ? "image/png" : "image/jpeg";
                } else {
                    bitmapMimeType = "image/" + photoFormat;
                }
                // SIZE here is the bitmap's in-memory byte count, e.g. 1000x1000 ARGB_8888 gives
                // 4000000, not the encoded size.
                ContentValues values = buildContentValues(bitmap.getWidth(),
                        bitmap.getHeight(), bitmap.getByteCount(), displayName, bitmapMimeType, 0);
                targetUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (targetUri != null) {
                    Random random = new Random();
                    String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
                    String fileName = "UP-" + timeStamp + random.nextInt(100000) + (bitmapMimeType.equals("image/jpeg")
                            ? ".jpg" : ".png");
                    Uri unmodifiedUri = Uri.fromFile(new File(context.getCacheDir(), fileName));
                    // The copy below reads unmodifiedUri, so this call has to write its output
                    // there.
                    imageUtils.addWatermarkBitmap(bitmap, quality, scaleDown, unmodifiedUri, bitmapMimeType);
                    try {
                        OutputStream outputStream = contentResolver.openOutputStream(targetUri);
                        // Copies the cache file into the MediaStore row; an IOException is printed
                        // and the row is kept.
                        copyStream(contentResolver.openInputStream(unmodifiedUri), outputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (targetUri == null) {
                    targetUri = Uri.EMPTY;
                }
                savedUri = targetUri;
            } else {
                //android 9 and below
                Bitmap bitmap = ((BitmapSource) source).bitmap;
                File pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Ultra Pixel/");
                File imageFile = new File(pictureDir, ((BitmapSource) source).name);
                if (!pictureDir.exists()) {
                    pictureDir.mkdirs();
                }
                try {
                    // Created empty first so the file exists when its file uri is opened for
                    // writing.
                    if (!imageFile.exists()) {
                        imageFile.createNewFile();
                    }
                    Random random = new Random();
                    String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
                    if (photoFormat.equals("auto")) {
                        // Sets the field, not a local, because the media scan below Android 10
                        // reads mimeType.
                        mimeType = bitmap.hasAlpha() ? "image/png" : "image/jpeg";
                    } else {
                        mimeType = "image/" + photoFormat;
                    }
                    String fileName = "UP-" + timeStamp + random.nextInt(100000) + (mimeType.equals("image/jpeg")
                            ? ".jpg" : ".png");
                    // The target is the DCIM file named by the source, while the watermarked copy
                    // goes to a separately named cache file.
                    targetUri = Uri.fromFile(imageFile);
                    Uri unmodifiedUri = Uri.fromFile(new File(context.getCacheDir(), fileName));
                    imageUtils.addWatermarkBitmap(bitmap, quality, scaleDown, unmodifiedUri, mimeType);
                    ContentResolver contentResolver = context.getContentResolver();
                    OutputStream outputStream = contentResolver.openOutputStream(targetUri);
                    copyStream(contentResolver.openInputStream(unmodifiedUri), outputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    targetUri = Uri.EMPTY;
                }
            }
            File savedFile = new File(targetUri.getPath());
            location = savedFile.toString();
        }

        MediaScanListener listener = new MediaScanListener(this, context);
        // The row's uri goes straight to the listener; a file written below Android 10 is scanned
        // first, even after a failed write. call() always returns true. Success is judged from the
        // uri given to the callback.
        if (savedUri != null) {
            listener.onScanCompleted(location, savedUri);
        } else {
            MediaScannerConnection.scanFile(context, new String[]{location}, new String[]{mimeType}, listener);
        }
        return true;
    }

    /**
     * Reads only the image bounds from imageUri; if opening fails, width and height stay 0, and
     * SIZE is always 0 on this path.
     */
    private ContentValues buildContentValues(Uri imageUri, String displayName, String photoFormat,
                                                    int rotation) {
        int width = 0, height = 0;
        long imageSize = 0;
        try {
            InputStream in = context.getContentResolver().openInputStream(imageUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            width = options.outWidth;
            height = options.outHeight;

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The photoFormat parameter here carries a MIME type and shadows the field.
        return buildContentValues(width, height, imageSize, displayName, photoFormat, rotation);
    }

    /**
     * Returns the row values for a MediaStore insert; every caller in this class is on an Android
     * 10+ path.
     */
    public static ContentValues buildContentValues(int width, int height, long imageSize,
                                                    String displayName, String photoFormat,
                                                    int rotation) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, photoFormat);
        // rotation goes into the ORIENTATION column; the bitmap path passes 0.
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, rotation);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.SIZE, imageSize);
        values.put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, "com.example.ultrapixellite");
        // RELATIVE_PATH puts the row's file in DCIM/Ultra Pixel/, the same folder the file paths
        // use below Android 10.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Ultra Pixel/");
        return values;
    }

    public void setScaleDown(boolean scaleDown) {
        // Example: with ads hidden this stores false, even when true is passed.
        this.scaleDown = AppUtils.areAdsShown(context) && scaleDown;
    }
}
