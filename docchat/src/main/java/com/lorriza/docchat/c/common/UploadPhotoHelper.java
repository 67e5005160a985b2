/*
 * Hands each file in the list, in order, to IO.putFile with the same token, key, extra and
 * callback, and does nothing for a null list.
 */
package com.lorriza.docchat.c.common;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;

import java.io.File;
import java.util.List;

/**
 * 逐个上传图片到七牛, 每张图片的结果都回调给ret
 */
public class UploadPhotoHelper {

    public static void uploadphotos(String token, String key, List<File> files, PutExtra extra, JSONObjectRet ret) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            IO.putFile(token, key, file, extra, ret);
        }
    }
}
