/*
 * Makes temp file names under the cache, decodes images with their EXIF rotation, writes temp
 * files and hands save jobs to the shared AppConfig executor. The constructor reads the scale-down
 * and compression preferences once, and the quality is kept on a template MediaSaveTask and copied
 * into each task the save methods build. saveBitmap and saveBytes queue a new MediaSaveTask that
 * reports through its own callback. saveBitmapAsync and saveBytesAsync instead run SaveImageTask2
 * or SaveBytesTask and wrap the returned uri in a SaveResult. saveImage reads a uri fully on the
 * executor, then passes the bytes to saveBytes.
 */
package imagesaver;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ralmerel.common.ImageSize;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

import display.DisplayUtils;
import imagesource.BitmapSource;
import imagesource.BytesSource;
import app.background.AppConfig;
import app.camera2.SaveImageTask2;
import app.ui.AppUtils;
import app.ui.ImageUtils;

/**
 * Builds temp file names and decodes images. Also dispatches save jobs to the shared executor. All
 * save methods run a fresh MediaSaveTask per call.
 */
public final class ImageSaver implements FileNamer {

    /**
     * Each save goes through this executor; the async methods pass a lambda as the second argument
     * to receive the task's result, and the other methods pass null.
     */
    public final AppConfig executor;
    public final Context context;
    public final Random random;
    public final File tempDir;
    private final Handler handler;
    /**
     * Read once from the "scaledown_image" preference (default true); loadBitmap downsamples only
     * when it is set.
     */
    public final boolean scaleDown;
    /**
     * Template task; the save methods here read only its quality, taken from "compression_level"
     * (default 90), and copy it into each new task.
     */
    public final MediaSaveTask saveTask;

    public ImageSaver(Context context) {
        executor = AppConfig.getInstance();
        saveTask = new MediaSaveTask(context);
        this.context = context;
        random = new Random();
        // File(parent, child) resolves the child under the parent even with the leading slash, so
        // this is <cacheDir>/temps.
        tempDir = new File(context.getCacheDir(), "/temps");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        scaleDown = sharedPref.getBoolean("scaledown_image", true);
        saveTask.quality = sharedPref.getInt("compression_level", 90);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * function to generate new file name for the images
     *
     * @return uri for the new image
     */
    public Uri newImageUri() {
        // The name is "UP-", the timestamp, then a random number below 100000 without padding, so
        // a random 42 gives a name ending in "-HHmmss42.jpg".
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        return Uri.fromFile(new File(tempDir, "UP-" + timeStamp + random.nextInt(100000) + ".jpg"));
    }

    /**
     * Returns null for a null uri or when the pixels cannot be decoded; otherwise the result is
     * decoded (downsampled if scaleDown is set) and then turned upright from its EXIF orientation.
     */
    public Bitmap loadBitmap(Uri uri) throws Exception {
        if (uri == null) {
            return null;
        }

        // Get Orientation
        int rotation = 0;
        ExifInterface exifInterface = null;
        try {
            // The EXIF read always goes through the content resolver, whatever the scheme; any
            // failure just leaves rotation at 0.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                exifInterface = new ExifInterface(inputStream);
                inputStream.close();
            }
        } catch (Exception e) {
            // orientation is treated as unknown
        }
        if (exifInterface != null) {
            // Missing orientation defaults to 1 (normal); mirrored or transposed values match no
            // case and also leave rotation at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        }

        // Scale if needed
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (scaleDown) {
            InputStream in = openStream(uri);
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels; if the
            // stream cannot be decoded they are -1, neither check below passes, and the image
            // decodes at full size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            ImageSize maxImageSize = DisplayUtils.getMaxImageSize(context);

            // Reset so the same options object decodes real pixels with the chosen inSampleSize.
            options.inJustDecodeBounds = false;

            final ImageSize imageSizeBoundary = new ImageSize(options.outWidth, options.outHeight);
            // Example: 4000x3000 with a 2000x2000 limit gives newHeight = 3000*2000/4000 = 1500,
            // so the target is 2000x1500; integer division truncates.
            if (options.outWidth > maxImageSize.width) {
                int newHeight = options.outHeight * maxImageSize.width / options.outWidth;
                final ImageSize imageSize = new ImageSize(maxImageSize.width, newHeight);
                options.inSampleSize = ImageUtils.calculateSampleSize(imageSizeBoundary, imageSize);
            }

            // Checked after the width, so when both sides are too large this sample size replaces
            // the first; in the example 3000 > 2000 gives newWidth = 4000*2000/3000 = 2666.
            if (options.outHeight > maxImageSize.height) {
                int newWidth = options.outWidth * maxImageSize.height / options.outHeight;
                final ImageSize imageSize = new ImageSize(newWidth, maxImageSize.height);
                options.inSampleSize = ImageUtils.calculateSampleSize(imageSizeBoundary, imageSize);
            }
        }
        // A fresh stream is needed because the bounds pass already read and closed the first one.
        InputStream inputStream = openStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        // Rotate (java)
        if (bitmap == null) {
            return null;
        }

        Mat src = new Mat();
        Utils.bitmapToMat(bitmap, src);

        Mat rotatedMat;
        switch (rotation) {
            case 90: {
                // Mat takes (rows, cols), so the arguments are swapped here and for 270 because a
                // quarter turn swaps width and height.
                rotatedMat = new Mat(src.cols(), src.rows(), src.type());
                Core.rotate(src, rotatedMat, Core.ROTATE_90_CLOCKWISE);
                break;
            }
            case 180: {
                rotatedMat = new Mat(src.rows(), src.cols(), src.type());
                Core.rotate(src, rotatedMat, Core.ROTATE_180);
                break;
            }
            case 270: {
                rotatedMat = new Mat(src.cols(), src.rows(), src.type());
                Core.rotate(src, rotatedMat, Core.ROTATE_90_COUNTERCLOCKWISE);
                break;
            }
            default:
                // No rotation shares src itself, which is why src is released only after
                // matToBitmap below.
                rotatedMat = src;
                break;
        }

        // A four-channel Mat keeps alpha in ARGB_8888; any other channel count gets RGB_565.
        Bitmap rotatedBitmap = Bitmap.createBitmap(rotatedMat.cols(), rotatedMat.rows(),
                rotatedMat.channels() == 4 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Utils.matToBitmap(rotatedMat, rotatedBitmap);

        src.release();

        return rotatedBitmap;
    }

    /**
     * Chooses the opener by the uri's string prefix; a null source throws before any check.
     */
    public InputStream openStream(Uri source) throws IOException {
        String uriString = source.toString();
        // The "http" prefix also covers "https".
        if (uriString.startsWith("http")) {
            return FirebasePerfUrlConnection.openStream(new URL(uriString));
        } else if (uriString.startsWith("content://")) {
            return context.getContentResolver().openInputStream(source);
        } else {
            return new FileInputStream(new File(source.getPath()).getAbsolutePath());
        }
    }

    /**
     * Synchronized on this saver, like writeBytes, so these calls run one at a time; the name has
     * no "UP-" prefix and ends in ".png" only when png is true.
     */
    public synchronized Uri writeStream(ByteArrayOutputStream stream, boolean png) throws Exception {
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        File file = new File(tempDir, timeStamp + random.nextInt(100000) + (png ? ".png" : ".jpg"));
        OutputStream newOutputStream = new FileOutputStream(file);
        stream.writeTo(newOutputStream);
        newOutputStream.flush();
        newOutputStream.close();

        return Uri.fromFile(file);
    }

    public synchronized Uri writeBytes(String name, byte[] data) throws Exception {
        //Write file
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        // name is a suffix, e.g. ".jpg" from SaveBytesTask gives timestamp + random number +
        // ".jpg".
        File finalTempFile = new File(tempDir, timeStamp + random.nextInt(100000) + name);
        FileOutputStream fos = new FileOutputStream(finalTempFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        bos.write(data);
        bos.flush();
        bos.close();
        fos.close();
        return Uri.fromFile(finalTempFile);
    }

    /**
     * The executor's result is cast to Uri before being wrapped for resultHandler.
     */
    public void saveBitmapAsync(Bitmap bitmap, ResultCallback resultHandler) {
        SaveImageTask2 task = new SaveImageTask2(1, this, bitmap);
        executor.execute(task, uri -> resultHandler.onResult(new SaveResult((Uri) uri)));
    }

    /**
     * SaveBytesTask yields Uri.EMPTY on any failure, so resultHandler gets a SaveResult either
     * way.
     */
    public void saveBytesAsync(byte[] compressedData, String mimeType, int maxSize, ResultCallback resultHandler) {
        SaveBytesTask task = new SaveBytesTask(this, compressedData, mimeType, maxSize);
        executor.execute(task, uri -> resultHandler.onResult(new SaveResult(uri)));
    }

    public void saveBitmap(Bitmap bitmap, boolean watermark, ResultCallback resultHandler) {
        // Each save gets its own task, so a second save started before the first runs keeps both.
        MediaSaveTask saveTask = new MediaSaveTask(context);
        saveTask.quality = this.saveTask.quality;
        saveTask.source = new BitmapSource(bitmap);
        saveTask.callback = resultHandler;
        // Set after context is known; the task's scaleDown ends up true only when ads are shown
        // and watermark is true.
        saveTask.setScaleDown(watermark);
        // null completion: the result arrives through saveTask.callback, posted to the main thread
        // by MediaScanListener.
        executor.execute(saveTask, null);
    }

    public void saveBytes(byte[] compressedData, int rotation, boolean watermark, String mimeType, ResultCallback resultHandler) {
        MediaSaveTask saveTask = new MediaSaveTask(context);
        saveTask.quality = this.saveTask.quality;
        // Cloned so the queued task keeps its own copy even if the caller reuses the array before
        // the task runs.
        saveTask.source = new BytesSource(compressedData.clone(), rotation, mimeType);
        saveTask.callback = resultHandler;
        saveTask.setScaleDown(watermark);
        executor.execute(saveTask, null);
    }

    public void saveBitmapBlocking(Bitmap bitmap, boolean watermark, ResultCallback resultHandler) {
        MediaSaveTask saveTask = new MediaSaveTask(context);
        saveTask.quality = this.saveTask.quality;
        saveTask.source = new BitmapSource(bitmap);
        saveTask.callback = resultHandler;
        saveTask.setScaleDown(watermark);
        // Runs on the calling thread, but the callback is still posted to the main looper, so on
        // the main thread it runs only after this method returns.
        saveTask.call();
    }

    /**
     * Saves a copy of the picture at uri (a file or content uri) to the gallery, with the watermark
     * while ads are shown.
     */
    public void saveImage(Uri uri) {
        executor.execute(() -> {
            try (InputStream input = openStream(uri)) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads in 8192-byte chunks until read returns -1, collecting everything in
                // memory.
                for (int read; (read = input.read(buffer)) != -1; ) {
                    data.write(buffer, 0, read);
                }
                return data.toByteArray();
            }
        }, bytes -> {
            // Only a non-null byte array leads to a save.
            if (bytes != null) {
                // Saved with rotation 0, a watermark only while ads are shown, and a callback that
                // ignores the result.
                saveBytes(bytes, 0, AppUtils.areAdsShown(context), ImageUtils.getMimeType(context, uri), result -> { });
            }
        });
    }

    /**
     * shownIn is not used; this only delegates to saveImage(uri).
     */
    public void saveImage(Uri uri, ImageView shownIn) {
        saveImage(uri);
    }

    /**
     * A single abstract method, so callers can pass a lambda such as result -> { }.
     */
    @FunctionalInterface
    public interface ResultCallback {
        void onResult(SaveResult result);
    }
}
