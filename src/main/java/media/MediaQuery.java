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
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                + MediaStore.Files.FileColumns.DATA + " LIKE ?";
        String[] args = {
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                "%/Ultra Pixel/%"
        };
        return context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.Files.FileColumns.DATE_ADDED + " ASC");
    }
}
