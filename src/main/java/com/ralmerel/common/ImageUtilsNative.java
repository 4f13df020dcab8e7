/*
 * Bridges Android bitmaps, byte arrays and file URIs to native image routines for watermarking,
 * blurring, mask merging, HDR merging and rotation, and does resizing and blank detection in Java
 * through OpenCV. Each public method turns its inputs into OpenCV Mat objects or absolute file
 * paths, and passes Mats to native code as their nativeObj handles. Results come back as a Bitmap,
 * a file Uri or a filled RotatedImage. The watermark methods map a MIME type to a small format
 * code first.
 */
package com.ralmerel.common;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ralmerel.common.data.RotatedImage;

import java.io.File;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import org.opencv.core.MatOfByte;
import org.opencv.core.Size;

public class ImageUtilsNative {
    private static native String addWatermarkNative(long nativeObj, int quality, int rotation, boolean watermark, String outputPath, int imageFormat);
    private static native String addWatermarkToUriNative(String inputPath, boolean watermark, int quality, String outputPath, int imageFormat);
    private static native void blurImage(long source, long destination, int radius);
    private static native void mergeImagesWithMask(long frontMat, long maskMat, long backMat);
    private static native void rotate(String inputPath, String outputPath, int angle, RotatedImage rotatedImage);
    private static native void toHDR(String[] imagePaths, String outputPath);

    /**
     * Resolves both URIs to absolute paths and watermarks the input file natively; for example
     * "image/png" becomes code 2 and "image/webp" becomes 0.
     */
    public static Uri addWatermarkUri(Uri inputUri, boolean watermark, int quality, Uri outputUri, String mimeType) {
        int config;
        File inputFile = new File(inputUri.getPath());
        String inputPath = inputFile.getAbsolutePath();
        File outputFile = new File(outputUri.getPath());
        String outputPath = outputFile.getAbsolutePath();
        // Format code for the native side: 1 = JPEG, 2 = PNG, 0 = other
        switch (mimeType) {
            case "image/jpeg":
                config = 1;
                break;
            case "image/png":
                config = 2;
                break;
            default:
                config = 0;
                break;
        }
        // The returned Uri is built from the path the native call returns, not from outputPath.
        return Uri.fromFile(new File(addWatermarkToUriNative(inputPath, watermark, quality, outputPath, config)));
    }

    /**
     * Copies the bitmap into a Mat, blurs it natively into a second Mat, then copies that into a
     * new bitmap, so the input bitmap is left untouched.
     */
    public static Bitmap blurBitmap(int radius, Bitmap input) {
        Mat source = new Mat();
        Mat blurred = new Mat();
        Utils.bitmapToMat(input, source);
        blurImage(source.nativeObj, blurred.nativeObj, radius);
        // The result has the input's size and config, since blurImage writes into blurred at that
        // size.
        Bitmap result = Bitmap.createBitmap(input);
        Utils.matToBitmap(blurred, result);
        // Mats hold native memory that Java garbage collection does not reclaim promptly, so both
        // are released once the pixels are copied out.
        source.release();
        blurred.release();
        return result;
    }

    public static Uri addWatermarkBytes(byte[] imageData, int quality, int rotation, boolean watermark, Uri outputLocation, String format) {
        // EXIF orientation is ignored while decoding, so the caller's rotation is what reaches the
        // native call; imdecode yields BGR order, which cvtColor turns into RGB before the
        // handoff.
        Mat mat = Imgcodecs.imdecode(new MatOfByte(imageData), Imgcodecs.IMREAD_COLOR | Imgcodecs.IMREAD_IGNORE_ORIENTATION);
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGR2RGB);
        int config;
        switch (format) {
            case "image/jpeg":
                config = 1;
                break;
            case "image/png":
                config = 2;
                break;
            default:
                config = 0;
                break;
        }
        File file = new File(outputLocation.getPath());
        String absolutePath = file.getAbsolutePath();
        return Uri.fromFile(new File(addWatermarkNative(mat.nativeObj, quality, rotation, watermark, absolutePath, config)));
    }

    /**
     * Unlike addWatermarkBytes, the Mat comes from bitmapToMat, which yields four-channel RGBA,
     * and no colour conversion is applied.
     */
    public static void addWatermarkBitmap(Bitmap inputBitmap, int quality, boolean watermark, Uri outputLocation, String format) {
        Mat source = new Mat();

        Utils.bitmapToMat(inputBitmap, source);

        // Starting at 0 means any unmatched format keeps code 0, the same as the default branch in
        // the other two watermark methods.
        int config = 0;
        switch (format) {
            case "image/jpeg":
                config = 1;
                break;
            case "image/png":
                config = 2;
                break;
        }

        File file = new File(outputLocation.getPath());
        String absolutePath = file.getAbsolutePath();
        // Rotation goes in as 0 and the returned path is dropped.
        addWatermarkNative(source.nativeObj, quality, 0, watermark, absolutePath, config);
    }

    /**
     * A bitmap counts as blank when every pixel is zero after grayscale conversion, since
     * countNonZero needs one channel; alpha is dropped, so a transparent bitmap with zero colour
     * channels is blank, while one pixel of gray value 1 makes it not blank.
     */
    public static boolean isBlank(Bitmap bitmap) {
        Mat source = new Mat();
        Utils.bitmapToMat(bitmap, source);
        int numChannels = source.channels();

        if (numChannels == 4) { // RGBA
            Imgproc.cvtColor(source, source, Imgproc.COLOR_RGBA2GRAY);
        } else {
            // Any non-four-channel Mat is treated as three-channel RGB here.
            Imgproc.cvtColor(source, source, Imgproc.COLOR_RGB2GRAY);
        }

        int nonZeroPixels = Core.countNonZero(source);
        source.release();
        return nonZeroPixels == 0;
    }

    /**
     * Merges front into back natively under the mask; only back is changed, because the merged
     * backMat is copied back into it.
     */
    public static void mergeWithMask(Bitmap front, Bitmap mask, Bitmap back) {
        Mat frontMat = new Mat();
        Mat maskMat = new Mat();
        Mat backMat = new Mat();
        Utils.bitmapToMat(front, frontMat);
        Utils.bitmapToMat(mask, maskMat);
        Utils.bitmapToMat(back, backMat);
        mergeImagesWithMask(frontMat.nativeObj, maskMat.nativeObj, backMat.nativeObj);
        Utils.matToBitmap(backMat, back);
        frontMat.release();
        maskMat.release();
        backMat.release();
    }

    /**
     * The image paths pass through as given; only the output Uri is turned into an absolute path.
     */
    public static void convertToHdr(String[] imagePaths, Uri outputLocation) {
        File file = new File(outputLocation.getPath());
        String absolutePath = file.getAbsolutePath();
        toHDR(imagePaths, absolutePath);
    }

    /**
     * Scales to exactly newSize without keeping the aspect ratio, into a new bitmap with the
     * input's config.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, ImageSize newSize) {
        Mat srcMat = new Mat();
        Size size;
        int interpolationType = Imgproc.INTER_CUBIC;

        int width = bitmap.getWidth();
        int newWidth = newSize.width;
        int newHeight = newSize.height;
        // Equal sizes also count as downscaling; for example 4000x3000 to 1920x1080 uses
        // INTER_AREA, while 1000x3000 to 1920x1080 widens and so uses INTER_CUBIC.
        boolean downscaling = newWidth <= width && newHeight <= bitmap.getHeight();
        if (downscaling) {
            // Area interpolation when shrinking, cubic otherwise
            interpolationType = Imgproc.INTER_AREA;
        }

        Utils.bitmapToMat(bitmap, srcMat);

        size = new Size(newWidth, newHeight);
        Imgproc.resize(srcMat, srcMat, size, 0, 0, interpolationType);
        Bitmap resizedBitmap = Bitmap.createBitmap(srcMat.cols(), srcMat.rows(), bitmap.getConfig());
        Utils.matToBitmap(srcMat, resizedBitmap);

        srcMat.release();
        return resizedBitmap;
    }

    public static RotatedImage rotateImage(Uri inputLocation, Uri outputLocation, int angle) {
        // The uri is set here, and the same object goes to rotate and is returned afterwards, so
        // any fields the native call fills reach the caller.
        RotatedImage rotatedImage = new RotatedImage();
        rotatedImage.uri = outputLocation;
        File inputFile = new File(inputLocation.getPath());
        String inputPath = inputFile.getAbsolutePath();
        File outputFile = new File(outputLocation.getPath());
        String outputPath = outputFile.getAbsolutePath();
        rotate(inputPath, outputPath, angle, rotatedImage);
        return rotatedImage;
    }
}
