package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import com.ralmerel.common.ImageSize;

import java.io.File;

public final class ImageUtils {

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to whole pixels, so 1dp at density 1.5 gives 2px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Calculates the sample size for showing the source at the preview size
     * @param srcSize source image size
     * @param dstSize preview image size (shown image)
     * @return the sample size, in powers of 2
     */
    public static int calculateSampleSize(ImageSize srcSize, ImageSize dstSize) {
        try {
            int height = srcSize.height;
            int width = srcSize.width;

            // A dimension of -1 means the size is unknown, so no downsampling is done.
            if (height == -1 || width == -1) {
                return 1;
            }

            // Each ratio divides one source side by the other destination side, so the two axes
            // are crossed.
            final int widthRatio = height / dstSize.width;
            final int heightRatio = width / dstSize.height;

            // Both ratios must be above 1; otherwise the sample size stays 1.
            if (widthRatio > 1 && heightRatio > 1) {
                // Calculate the sample size that is a power of 2
                final int widthLeadingZeros = Integer.numberOfLeadingZeros(widthRatio);
                final int heightLeadingZeros = Integer.numberOfLeadingZeros(heightRatio);
                final int maxLeadingZeros = Math.max(widthLeadingZeros, heightLeadingZeros);
                // This takes the highest power of two no greater than the smaller ratio. With
                // ratios 5 and 9, the leading zeros are 29 and 28, so the result is 1 << 2 = 4.
                return 1 << Math.max(0, 31 - maxLeadingZeros);
            }
        } catch (Exception ignore) { /* ignore */ }
        return 1;
    }

    /**
     * Get the mime type from uri 
     * @return mime type or default "image/jpeg" if got no extension from uri 
     */
    public static String getMimeType(Context context, Uri uri) {
        // If scheme is a content
        final String extension;
        // Content URIs get their type from the resolver, and other URIs use the path's extension.
        if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    context.getContentResolver().getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        if (extension != null) {
            if (extension.equals("jpg"))
                return "image/jpeg";
            else if (extension.equals("mp4"))
                return "video/mp4";
            // Any extension other than jpg or mp4 maps to image/png.
            return "image/png";
        }
        // Fallback image/jpeg
        return "image/jpeg";
    }
}
