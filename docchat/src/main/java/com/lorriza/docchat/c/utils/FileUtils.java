/*
 * Writes Bitmaps to files through the shared writeBitmap. saveImage writes a JPEG with a
 * timestamped name into MyApplication.CACHE_PHOTO_PATH and returns the file or null. bitmap2File
 * writes a PNG to the caller's path and runs the callback after a successful write.
 */
package com.lorriza.docchat.c.utils;

import android.graphics.Bitmap;

import com.lorriza.docchat.c.common.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Called only after writeBitmap reports success.
     */
    public interface callBack {
        void call();
    }

    public static boolean isExist(String path) {
        if (StringUtil.isNullOrEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile is already false for a missing path, and it also rejects directories.
        return file.isFile() && file.exists();
    }

    /**
     * 保存到图片缓存目录, 返回生成的文件; 失败返回null
     */
    public static File saveImage(Bitmap bitmap) {
        // The name is the current millisecond, so two saves in the same millisecond write to the
        // same file.
        File file = new File(MyApplication.CACHE_PHOTO_PATH, System.currentTimeMillis() + ".jpg");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG) ? file : null;
    }

    /**
     * 写入成功后回调
     */
    public static void bitmap2File(Bitmap bitmap, String path, callBack callBack) {
        // On failure, or with a null callback, nothing is called.
        if (writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.PNG) && callBack != null) {
            callBack.call();
        }
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked. If it fails, opening the stream throws
            // FileNotFoundException, which the catch below turns into false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 sets the JPEG quality. The PNG format is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing happens in finally, so the stream is released on both the success
                    // and the failure path.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
