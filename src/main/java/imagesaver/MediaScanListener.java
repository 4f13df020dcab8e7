/*
 * Receives the scan or save result and, when the task has a callback, posts a SaveResult with the
 * given uri to the task's main-thread handler; the path is ignored.
 */
package imagesaver;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MediaSaveTask saveTask;
    public final Context context;

    public MediaScanListener(MediaSaveTask saveTask, Context context) {
        this.saveTask = saveTask;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (saveTask.callback != null) {
            saveTask.handler.post(() -> saveTask.callback.onResult(new SaveResult(uri)));
        }
    }
}
