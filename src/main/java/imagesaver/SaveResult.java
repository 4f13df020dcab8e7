/*
 * Carries the uri that a save produced to ResultCallback.onResult.
 */
package imagesaver;

import android.net.Uri;

public final class SaveResult {

    public final Uri uri;

    public SaveResult(Uri uri) {
        this.uri = uri;
    }
}
