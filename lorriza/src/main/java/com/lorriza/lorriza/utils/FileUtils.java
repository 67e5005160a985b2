/*
 * File-system helpers for checking and creating paths, resolving a Uri to a file path, and reading
 * an asset as text. I/O failures come back as false or null rather than as exceptions.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // True when the directory already exists or mkdirs created it together with any missing
        // parents.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * File path of a file:// uri, or the _data column of a content:// uri; null when unknown.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is compared ignoring case; a Uri with another scheme or none falls through to
        // null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws when the provider has no _data column, and the
                    // catch turns that into null. The finally block closes the cursor even after
                    // this return.
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * The whole asset file as UTF-8 text, null when it cannot be read.
     */
    public static String getContentFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two 4096-byte reads is still decoded whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
