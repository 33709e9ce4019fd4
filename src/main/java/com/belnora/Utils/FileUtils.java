package com.belnora.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image or PDF Uri into a file on disk.
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Path of the file behind the Uri: a file Uri's own path, the media store's path of a content
     * Uri when that file can be read, and otherwise a copy of the content in the cache folder
     * "picked". Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        // A Uri without a scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String name = null;
        // try-with-resources closes the cursor on every path, including the early return below.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA path is used only when the file there can be read directly; otherwise
                // the content is copied.
                if (dataIndex != -1 && cursor.getString(dataIndex) != null && new File(cursor.getString(dataIndex)).canRead()) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getPath: " + e.getMessage(), e);
        }
        if (name == null) {
            // getName keeps only the last segment, so the fallback name never contains a folder
            // part.
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "picked_file";
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The copy replaces an earlier one of the same name in the picked folder.
        File file = new File(dir, name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "getPath: " + e.getMessage(), e);
            // A failed copy returns null instead of a path.
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The file behind the Uri, as getPath finds or makes it.
     */
    public static File getFile(Context context, Uri uri) {
        // getPath may return null, and new File(null) throws NullPointerException, so an
        // unreadable Uri throws here.
        return new File(getPath(context, uri));
    }
}
