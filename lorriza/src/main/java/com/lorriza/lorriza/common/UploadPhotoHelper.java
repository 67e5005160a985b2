/*
 * Uploads image files through the Qiniu IO.putFile call, first re-encoding as JPEG any file larger
 * than MAX_SIZE. A single small file is uploaded right away, while a large single file or any list
 * goes through CompressImageTask. The task compresses oversized files in doInBackground, then in
 * onPostExecute uploads every file with the same token, key, extra and callback. Compression
 * overwrites the original file in place through a sibling ".tmp" file.
 */
package com.lorriza.lorriza.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 对图片进行压缩并上传图片
 */
public class UploadPhotoHelper {

    /**
     * Threshold of 2,097,152 bytes, used both to decide whether to compress and to derive the JPEG
     * quality.
     */
    private final static double MAX_SIZE = (double) 2 * 1024 * 1024;

    public static void uploadphoto(String uptoken, String key, File file, PutExtra putExtra, JSONObjectRet callBack){

        if (file != null && file.exists()) {
            if (file.length() > MAX_SIZE) {
                List<File> files = new ArrayList<>(1);
                files.add(file);
                new CompressImageTask(uptoken, key, files, putExtra, callBack).execute();
            } else {
                IO.putFile(uptoken, key, file, putExtra, callBack);
            }
        } else {
            // A null file is reported with an empty name, a missing one with its own name.
            callBack.onFailure(QiniuException.fileNotFound(file == null ? "" : file.getName()));
        }
    }

    public static void uploadphotos(String uptoken, String key, List<File> files, PutExtra putExtra, JSONObjectRet callBack){
        // An empty or null list fails through the callback at once and starts no task.
        if(files == null || files.size() == 0) {
            callBack.onFailure(QiniuException.fileNotFound("无文件"));
            return;
        }

        // Every file in the list goes through the task; files under MAX_SIZE are skipped by the
        // compression step but still uploaded.
        new CompressImageTask(uptoken, key, files, putExtra, callBack).execute();
    }

    public static class CompressImageTask extends AsyncTask<File, Void, Void>{

        private String uptoken;
        private String key;
        private List<File> files;
        private PutExtra extra;
        private JSONObjectRet callback;

        public CompressImageTask(String uptoken, String key, List<File> files, PutExtra extra, JSONObjectRet callback){
            this.uptoken = uptoken;
            this.key = key;
            this.files = files;
            this.extra = extra;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(File... params) {
            // Works on the files field, not params, because execute() is called with no arguments.
            for (File file : files) {
                if (file.length() > MAX_SIZE) {
                    compressImage(file);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Runs on the main thread after compression, so the callback fires once per file.
            for (File file : files) {
                IO.putFile(uptoken, key, file, extra, callback);
            }
        }
    }

    private static void compressImage(File file) {
        // Quality is the percentage MAX_SIZE makes of the file size, e.g. a 4 MiB file gives
        // 2/4*100 = 50 and a 10 MiB file gives 20; only files above MAX_SIZE reach here, so the
        // result is below 100.
        int i = (int) (MAX_SIZE / file.length() * 100);
        File tmp = new File(file.getAbsolutePath() + ".tmp");

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // not a decodable image: leave the file untouched
            if (bitmap == null) {
                return;
            }
            // This replaces the original file once the compressed copy is complete.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmp));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, i, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // The bitmap is released only after the stream has been closed.
            bitmap.recycle();
            // If the rename fails the temp copy is removed and the original, uncompressed file is
            // what gets uploaded.
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            tmp.delete();
            e.printStackTrace();
        }
    }

}
