package listeners;

import android.net.Uri;

/**
 * Receives the result of a capture: the saved picture (Uri.EMPTY when none was saved), and the end
 * of a capture whose picture is finished by a background job.
 */
public interface ImageResultCallback {
    /**
     * Called with Uri.EMPTY, not null, when nothing was saved.
     */
    void onImageSaved(Uri uri);

    void onCaptureFinished(boolean finished);
}
