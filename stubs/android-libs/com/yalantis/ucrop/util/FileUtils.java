// Stand-in for uCrop's util.FileUtils (com.yalantis.ucrop.util), see UCrop.java. Written from this
// app's callers.
package com.yalantis.ucrop.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FileUtils {

    /** The file system path behind a file: URI or a content: URI whose provider gives one, else null. */
    @Nullable
    public static String getPath(@NonNull Context context, @NonNull Uri uri) {
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme())) return null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) return cursor.getString(column);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // the provider has no such column or refuses the query
        }
        return null;
    }
}
