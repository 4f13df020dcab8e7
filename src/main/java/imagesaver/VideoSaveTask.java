/*
 * Saves a recorded file under a name from FileNamer, copying its bytes with copy. call needs file,
 * and on Android 10 and later rotation, set on the public fields before it runs. Both branches end
 * in a ScanCompletionListener built on this task. From Android 10 on, call invokes that listener
 * itself with the inserted row's uri; before that, MediaScannerConnection calls it back once the
 * new file is scanned. call returns true whenever it finishes without throwing.
 */
package imagesaver;

import static android.os.Build.VERSION.SDK_INT;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Copies a recorded video into DCIM/Ultra Pixel: a MediaStore row from Android 10 on, a file before.
 * The result goes to callback through handler, or straight away when handler is null.
 */
public final class VideoSaveTask implements Callable<Boolean> {

    public final Context context;
    public File file;
    public int rotation;
    public ImageSaver.ResultCallback callback;
    public Handler handler;

    public VideoSaveTask(Context context) {
        this.context = context;
    }

    @Override
    public Boolean call() throws Exception {
        String name = FileNamer.newVideoName();
        ScanCompletionListener listener = new ScanCompletionListener(this, context);
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, name);
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.ORIENTATION, rotation);
            // SIZE is taken from the source file before copying, which is correct because copy
            // writes every byte it reads.
            values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Ultra Pixel/");
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // When insert gives no row, nothing is written, but the listener below still runs,
            // with Uri.EMPTY.
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    copy(file, out);
                }
            }
            // As for pictures, the row's uri is the saved video.
            listener.onScanCompleted(file.getPath(), uri == null ? Uri.EMPTY : uri);
        } else {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Ultra Pixel/");
            // mkdirs returns false when the folder already exists, which is the usual case after
            // the first save, so its result is not checked.
            folder.mkdirs();
            File video = new File(folder, name);
            try (OutputStream out = new FileOutputStream(video)) {
                copy(file, out);
            }
            MediaScannerConnection.scanFile(context, new String[]{video.getPath()}, new String[]{"video/mp4"}, listener);
        }
        return true;
    }

    /**
     * Closes only the input stream; each caller's try-with-resources closes out.
     */
    private static void copy(File from, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(from)) {
            // Read in 64 KiB chunks, a 150 KiB file takes three writes of 64, 64 and 22 KiB, and
            // read returning -1 ends the loop.
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }
}
