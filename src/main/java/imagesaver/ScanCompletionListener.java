package imagesaver;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Posts the scan result to the task's callback through the task's handler, or hands it over at once
 * when the task has none. When no callback is set, nothing happens.
 */
public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public final VideoSaveTask task;
    public final Context context;

    public ScanCompletionListener(VideoSaveTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (task.callback != null && task.handler == null) {
            task.callback.onResult(new SaveResult(uri));
        } else if (task.callback != null) {
            task.handler.post(() -> task.callback.onResult(new SaveResult(uri)));
        }
    }
}
