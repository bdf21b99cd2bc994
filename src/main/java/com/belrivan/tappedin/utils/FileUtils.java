/*
 * Resolves a Uri to a filesystem path. A file Uri gives its path directly, a content Uri is looked
 * up in the MediaStore data column, and any other scheme gives null.
 */
package com.belrivan.tappedin.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * File path of a file Uri or of a gallery content Uri; null for anything else.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested, which is why index 0 is read below. If the
            // resolver returns null, the method falls through to return null.
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor gives null.
                    return cursor.moveToFirst() ? cursor.getString(0) : null;
                } finally {
                    // Runs after the return value is computed, so the cursor is closed on both the
                    // empty and the non-empty path.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
