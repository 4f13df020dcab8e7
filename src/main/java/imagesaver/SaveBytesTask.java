/*
 * Writes the compressed bytes to a temp file (".jpg" for "image/jpeg", ".png" otherwise) and
 * passes it to ImageUtilsNative.rotateImage with a fresh image uri and maxSize.
 */
package imagesaver;

import android.net.Uri;

import com.ralmerel.common.ImageUtilsNative;
import com.ralmerel.common.data.RotatedImage;

import java.util.concurrent.Callable;

public final class SaveBytesTask implements Callable<Uri> {

    public final ImageSaver imageSaver;
    public final byte[] compressedData;
    public final String mimeType;
    public final int maxSize;

    public SaveBytesTask(ImageSaver imageSaver, byte[] compressedData, String mimeType,
                  int maxSize) {
        this.imageSaver = imageSaver;
        this.compressedData = compressedData;
        this.mimeType = mimeType;
        this.maxSize = maxSize;
    }

    @Override
    public Uri call() {
        // Any exception from writeBytes or rotateImage leaves this as Uri.EMPTY, so a caller never
        // gets an exception from call().
        Uri imageUri = Uri.EMPTY;
        try {
            Uri tempUri = imageSaver.writeBytes(mimeType.equals("image/jpeg") ? ".jpg" : ".png", compressedData);
            RotatedImage result = ImageUtilsNative.rotateImage(tempUri, imageSaver.newImageUri(), maxSize);
            imageUri = result.uri;
        } catch (Exception e) {
            // on failure the result stays Uri.EMPTY
        }
        return imageUri;
    }
}
