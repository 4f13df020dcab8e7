package imagesaver;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Posts the scan result to the task's callback on the main thread. When no callback is set,
 * nothing happens.
 */
public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public final SaveTask task;
    public final Context context;

    public ScanCompletionListener(SaveTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (task.callback != null) {
            task.handler.post(() -> task.callback.onResult(new SaveResult(uri)));
        }
    }
}
