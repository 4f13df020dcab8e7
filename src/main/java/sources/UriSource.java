package sources;

import android.net.Uri;

import imagesource.BytesSource;

/**
 * A picture file to save as it is: a source without bytes, which MediaSaveTask reads from its Uri.
 */
public final class UriSource extends BytesSource {
    public UriSource(Uri uri) {
        super(null, 0, null);
        this.sourceUri = uri;
    }
}
