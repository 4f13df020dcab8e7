package imagesource;

import android.net.Uri;

/**
 * Compressed picture bytes to save, turned by rotation degrees; a source without bytes saves the
 * picture at sourceUri.
 */
public class BytesSource extends ImageSource {
    public final byte[] compressedData;
    public final int rotation;
    public final String mimeType;
    /**
     * Set after construction; used when compressedData is absent.
     */
    public Uri sourceUri;

    public BytesSource(byte[] compressedData, int rotation, String mimeType) {
        // Only image/png gets .png. Any other mime type, or null, gets .jpg.
        super("image/png".equals(mimeType) ? ".png" : ".jpg");
        this.compressedData = compressedData;
        this.rotation = rotation;
        this.mimeType = mimeType;
    }
}
