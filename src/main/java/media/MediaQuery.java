package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Queries the app's photos and videos (DCIM/Ultra Pixel) oldest first, so the last row is the
 * newest capture.
 */
public final class MediaQuery {
    private final Context context;
    private final Uri uri;
    private final String[] projection;

    public MediaQuery(Context context, Uri uri, String[] projection) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
    }

    public Cursor query() {
        // Images and videos are told by their MIME type, which every row carries.
        String selection = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?) AND "
                + MediaStore.Files.FileColumns.DATA + " LIKE ?";
        // Matches any image or video type whose DATA path holds an Ultra Pixel folder, e.g.
        // ".../DCIM/Ultra Pixel/a.jpg".
        String[] args = {"image/%", "video/%", "%/Ultra Pixel/%"};
        // ContentResolver.query may return null, so callers must check the cursor.
        return context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.Files.FileColumns.DATE_ADDED + " ASC");
    }
}
