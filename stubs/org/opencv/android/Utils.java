// Stand-in for OpenCV's Android helper org.opencv.android.Utils, which Debian's OpenCV Java lacks:
// copies a Bitmap's pixels into a Mat (CV_8UC4, RGBA, premultiplied as stored) and back. Android keeps
// ARGB_8888 pixels as RGBA bytes; a host that keeps them as BGRA gets its bytes swapped.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import java.nio.ByteBuffer;

public class Utils {
    private static Boolean storedAsBgra;

    private static boolean storedAsBgra() {
        if (storedAsBgra == null) {
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            probe.eraseColor(Color.BLUE);
            ByteBuffer bytes = ByteBuffer.allocate(4);
            probe.copyPixelsToBuffer(bytes);
            storedAsBgra = bytes.get(0) != 0;
        }
        return storedAsBgra;
    }

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        // Any config is copied to ARGB_8888 here, unlike OpenCV, which accepts only ARGB_8888 and
        // RGB_565 bitmaps.
        Bitmap source = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        byte[] pixels = new byte[source.getWidth() * source.getHeight() * 4];
        source.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
        mat.create(source.getHeight(), source.getWidth(), CvType.CV_8UC4);
        mat.put(0, 0, pixels);
        if (storedAsBgra()) {
            Imgproc.cvtColor(mat, mat, Imgproc.COLOR_BGRA2RGBA);
        }
    }

    /** The Mat may hold 1, 3 or 4 channels (gray, RGB, RGBA) and must be the bitmap's size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        if (mat.cols() != bitmap.getWidth() || mat.rows() != bitmap.getHeight()) {
            throw new IllegalArgumentException("Mat and Bitmap sizes differ");
        }
        Mat rgba = new Mat();
        if (mat.channels() == 1) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        } else if (mat.channels() == 3) {
            Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        } else {
            mat.copyTo(rgba);
        }
        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            Imgproc.cvtColor(rgba, rgba, Imgproc.COLOR_RGBA2BGR565);
        } else if (storedAsBgra()) {
            Imgproc.cvtColor(rgba, rgba, Imgproc.COLOR_RGBA2BGRA);
        }
        byte[] pixels = new byte[(int) (rgba.total() * rgba.elemSize())];
        rgba.get(0, 0, pixels);
        rgba.release();
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
    }
}
