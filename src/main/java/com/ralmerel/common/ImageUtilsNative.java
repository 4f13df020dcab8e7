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
    private static native String addWatermarkNative(long nativeObj, int width, int height, boolean center, String outputPath, int imageFormat);
    private static native String addWatermarkToUriNative(String inputPath, boolean center, int watermarkId, String outputPath, int imageFormat);
    private static native void blurImage(long nativeObj, long data, int radius);
    private static native void mergeImagesWithMask(long addr, long addr2, long mask);
    private static native void rotate(String str, String str2, int i, RotatedImage rotatedImage);
    private static native void toHDR(String[] strArr, String outputPath);

    /**
     * Paths are taken from the URIs' path part, so only file-style URIs map to real files.
     */
    public static Uri addWatermarkUri(Uri videoPath, boolean isGoProW, int imageSource, Uri outputDir, String extension) {
        Object config;
        File file = new File(videoPath.getPath());
        String absolutePath = file.getAbsolutePath();
        File file2 = new File(outputDir.getPath());
        String absolutePath2 = file2.getAbsolutePath();
        // Format code for the native side: 1 = JPEG, 2 = PNG, 0 = other
        switch (extension) {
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
        // Returns a file URI for whatever path the native call hands back.
        return Uri.fromFile(new File(addWatermarkToUriNative(absolutePath, isGoProW, imageSource, absolutePath2, (int) config)));
    }

    public static Bitmap blurBitmap(int radius, Bitmap input) {
        Mat addr = new Mat();
        Mat mat2 = new Mat();
        Utils.bitmapToMat(input, addr);
        blurImage(addr.nativeObj, mat2.nativeObj, radius);
        // The result has the input's size and config, since blurImage writes into mat2 at that
        // size.
        Bitmap createBitmap = Bitmap.createBitmap(input);
        Utils.matToBitmap(mat2, createBitmap);
        addr.release();
        mat2.release();
        return createBitmap;
    }

    /**
     * Decodes the bytes, converts the colour order, then passes the Mat and the native format
     * code.
     */
    public static Uri addWatermarkBytes(byte[] imageData, int newWidth, int newHeight, boolean keepAspectRatio, Uri outputLocation, String format) {
        Mat mat = Imgcodecs.imdecode(new MatOfByte(imageData), Imgcodecs.IMREAD_COLOR | Imgcodecs.IMREAD_IGNORE_ORIENTATION);
        Imgproc.cvtColor(mat, mat, 4);
        Object config;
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
        return Uri.fromFile(new File(addWatermarkNative(mat.nativeObj, newWidth, newHeight, keepAspectRatio, absolutePath, (int) config)));
    }

    public static void addWatermarkBitmap(Bitmap inputBitmap, int newWidth, boolean centerCrop, Uri outputLocation, String format) {
        Mat petOs = new Mat();

        Utils.bitmapToMat(inputBitmap, petOs);

        // Starts at 0 so formats other than JPEG and PNG keep the "other" code.
        Object config = 0;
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
        // Height goes in as 0 and the returned path is dropped.
        addWatermarkNative(petOs.nativeObj, newWidth, 0, centerCrop, absolutePath, (int) config);
    }

    /**
     * True only when every pixel turns out zero after the conversion to one channel, so an
     * all-black image counts as blank.
     */
    public static boolean isBlank(Bitmap bitmap) {
        Mat source = new Mat();
        Utils.bitmapToMat(bitmap, source);
        int numChannels = source.channels();

        // Four channels take one conversion code; any other count takes the other one.
        if (numChannels == 4) { // RGBA
            Imgproc.cvtColor(source, source, 11);
        } else {
            Imgproc.cvtColor(source, source, 7);
        }

        int nonZeroPixels = Core.countNonZero(source);
        source.release();
        return nonZeroPixels == 0;
    }

    /**
     * The merged result is written back into the third bitmap, so it must be mutable; the first
     * two only feed input.
     */
    public static void mergeWithMask(Bitmap addr, Bitmap mat, Bitmap mat2) {
        Mat mat3 = new Mat();
        Mat mat4 = new Mat();
        Mat mat5 = new Mat();
        Utils.bitmapToMat(addr, mat3);
        Utils.bitmapToMat(mat, mat4);
        Utils.bitmapToMat(mat2, mat5);
        mergeImagesWithMask(mat3.nativeObj, mat4.nativeObj, mat5.nativeObj);
        Utils.matToBitmap(mat5, mat2);
        mat3.release();
        mat4.release();
        mat5.release();
    }

    public static void convertToHdr(String[] imagePaths, Uri outputLocation) {
        File file = new File(outputLocation.getPath());
        String absolutePath = file.getAbsolutePath();
        toHDR(imagePaths, absolutePath);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, ImageSize newSize) {
        Mat srcMat = new Mat();
        Size size;
        // Default is cubic; area takes over only when neither side grows.
        int interpolationType = 2;

        int width = bitmap.getWidth();
        int newWidth = newSize.width;
        int newHeight = newSize.height;
        // Both sides must be no larger; growing either side keeps cubic.
        boolean downscaling = newWidth <= width && newHeight <= bitmap.getHeight();
        if (downscaling) {
            // Area interpolation when shrinking, cubic otherwise
            interpolationType = 3;
        }

        Utils.bitmapToMat(bitmap, srcMat);

        size = new Size(newWidth, newHeight);
        Imgproc.resize(srcMat, srcMat, size, 0, 0, interpolationType);
        // The output is sized from the resized Mat and keeps the source bitmap's config.
        Bitmap resizedBitmap = Bitmap.createBitmap(srcMat.cols(), srcMat.rows(), bitmap.getConfig());
        Utils.matToBitmap(srcMat, resizedBitmap);

        srcMat.release();
        return resizedBitmap;
    }

    /**
     * The URI comes from the output location; the native call fills in width and height.
     */
    public static RotatedImage rotateImage(Uri inputLocation, Uri outputLocation, int angle) {
        RotatedImage rotatedImage = new RotatedImage();
        rotatedImage.uri = outputLocation;
        File file = new File(inputLocation.getPath());
        String absolutePath = file.getAbsolutePath();
        File file2 = new File(outputLocation.getPath());
        String absolutePath2 = file2.getAbsolutePath();
        rotate(absolutePath, absolutePath2, angle, rotatedImage);
        return rotatedImage;
    }
}
