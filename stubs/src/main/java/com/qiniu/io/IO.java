// Stand-in for the Qiniu upload SDK (not served by a registry): an upload "succeeds" locally by reading the file and answering its SHA-1 as hash and key; no network.
package com.qiniu.io;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.utils.QiniuException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IO {

    /** No key chosen by the client: the stored key is the file's hash. */
    public static final String UNDEFINED_KEY = null;

    /**
     * The uptoken and extra arguments are ignored here, so any token succeeds, unlike the Qiniu
     * service, which rejects an upload with an invalid token; onFailure comes only when reading
     * the file fails.
     */
    public static void putFile(String uptoken, String key, final File file, PutExtra extra, final JSONObjectRet ret) {
        Handler handler = new Handler(Looper.getMainLooper());
        final String hash;
        try {
            hash = sha1(file);
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ret.onFailure(QiniuException.fileNotFound(file.getName()));
                }
            });
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("hash", hash);
            result.put("key", key == null ? hash : key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ret.onProcess(file.length(), file.length());
                ret.onSuccess(result);
            }
        });
    }

    private static String sha1(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
