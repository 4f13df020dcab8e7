/*
 * Gives tests a MediaStore that keeps each inserted ContentValues in memory and serves each row's
 * picture from a cache file named after the row id. Insert and openFile are linked only through
 * that id: insert returns id n for the n-th row, and opening that URI uses the file media-n in the
 * cache. Queries return null and types return null, while deletes and updates change nothing and
 * report 0.
 */
package imagesaver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host has no MediaStore: tests register this one under its authority. Rows stay in memory
 * and each row's picture is a file in the cache.
 */
public class MediaStoreProvider extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores a copy, so later changes the caller makes to its ContentValues do not alter the
        // recorded row.
        rows.add(new ContentValues(values));
        // Ids start at 1 and equal the row count after the add; for example, the third insert
        // returns its URI with id 3 appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last path segment names the file, so any URI ending in the same id maps to the
        // same file.
        File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        // parseMode turns a mode string such as "r" or "w" into open flags; opening a file for
        // reading before anything wrote it throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
