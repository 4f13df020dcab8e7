/*
 * Holds small static helpers for the UI: one reads the ad flag from private shared preferences,
 * one checks an int array for a value, three apply a change to a batch of views, and one looks up
 * the most recent media item. The methods share no state and can be called in any order. The one
 * static field is not read or written by any method here.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import media.MediaQuery;

/**
 * Helper methods for views, media and the ad preferences.
 */
public final class AppUtils {

    /**
     * Shared mutable request object that callers must set before they read it; nothing in this
     * class assigns it, so it stays null until other code does.
     */
    public static AdRequest adRequest;

    public static boolean areAdsShown(Context context) {
        // Reads a private preferences file, and the key is missing on a first run. The default of
        // true below means ads count as shown until something stores false.
        SharedPreferences preferences = context.getSharedPreferences("com.ralmerel.ultrapixel.AppUtils.AD_PREFERENCES", Context.MODE_PRIVATE);
        return preferences.getBoolean("SHOWING_ADS", true);
    }

    /**
     * Checks if the array of int contains the given element
     * @return true if arr contains element else false
     */
    public static boolean contains(final int[] arr, final int element) {
        // A null array is treated as empty, so it never contains the element.
        if (arr == null) {
            return false;
        }
        for (int a : arr) {
            if (a == element) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snaps an orientation angle in degrees to the opposite quarter turn, so the views
     * counter-rotate. For example, 270 becomes 90, 180 stays 180 and 90 becomes 270. Anything
     * outside the three windows becomes 0, including 0, 45, 130, 230 and 350.
     */
    public static void rotateViews(int rotation, View... views) {
        if (rotation >= 240 && rotation <= 310)
            rotation = 90;
        else if (rotation >= 150 && rotation <= 210)
            rotation = 180;
        else if (rotation >= 60 && rotation <= 120)
            rotation = 270;
        else
            rotation = 0;

        for (View view : views) {
            // Null entries in the varargs are skipped, so callers may pass views that were not
            // inflated.
            if (view != null) {
                view.setRotation(rotation);
            }
        }
    }

    public static void enableViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            // GONE removes the view from layout as well as from sight, unlike INVISIBLE. Each
            // entry is dereferenced, so the array must hold no nulls.
            view.setVisibility(View.GONE);
        }
    }

    public static Uri getLatestMediaUri(Context context) {
        final String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.DISPLAY_NAME
        };
        final Uri contentUri = MediaStore.Files.getContentUri("external");
        // The projection asks for several columns, but only _ID and MIME_TYPE are read below.
        final Cursor cursor = new MediaQuery(context, contentUri, projection).query();
        if (cursor != null) {
            try {
                final int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                final int mimeType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                // Takes the last row in whatever order MediaQuery returns; the row is "latest"
                // only if that query sorts by date ascending.
                cursor.moveToLast();
                final int id = cursor.getInt(columnIndex);
                final Uri uri;
                // A MIME type containing "video" routes the id to the video collection, and every
                // other type goes to images. For example, "video/mp4" with id 42 gives the video
                // content URI ending in /42.
                if (cursor.getString(mimeType).contains("video"))
                    uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                else
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                cursor.close();
                return uri;
            } catch (Exception ignore) { /* ignore */ }
        }
        // Also reached when the cursor is null or any step above throws. That includes an empty
        // cursor, which has no row to read, and a null MIME type.
        return Uri.EMPTY;
    }
}
