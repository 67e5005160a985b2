/*
 * Keeps the app's directories under external storage and stores single objects in files through
 * Java serialization. init creates the cache, image and photo folders, and decodeKey maps an
 * arbitrary key to a name usable in a file path. serialize and deserialize are a pair: what one
 * writes at a path the other reads back, and each returns false or null instead of throwing.
 */
package com.lorriza.lorriza.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileCacheUtils {

    /**
     * Resolved once when the class loads, from the external storage root at that moment.
     */
    public static final String APP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lorriza/";
    public static final String APP_PATH_CACHE = APP_PATH + "cache/";
    public static final String APP_PATH_IMAGE = APP_PATH + "image/";
    public static final String APP_PATH_PHOTO = APP_PATH + "photo/";

    /**
     * Suffixes of the cache file names.
     */
    public static class CacheType {
        public static final String MAIN_COMMERCIAL = ".commercial";
        public static final String ACTIVITIES = ".activities";
    }

    public static void init() {
        FileUtils.makeDirs(APP_PATH_CACHE);
        FileUtils.makeDirs(APP_PATH_IMAGE);
        FileUtils.makeDirs(APP_PATH_PHOTO);
    }

    /**
     * Turns a cache key into a file-name-safe name (its MD5).
     */
    public static String decodeKey(String key) {
        return MD5Utils.md5(key);
    }

    public static boolean serialize(String path, Object object) {
        ObjectOutputStream out = null;
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            FileUtils.makeDirs(file.getParent());
            fos = new FileOutputStream(file);
            out = new ObjectOutputStream(fos);
            // An object that is not Serializable fails the cast here and the method returns false;
            // an existing file at path is overwritten.
            out.writeObject((Serializable) object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // Closing the ObjectOutputStream also closes fos; fos is closed on its own only
                // when the object stream could not be created.
                if (out != null) {
                    out.close();
                } else if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The object stored at path, null when there is none or it cannot be read.
     */
    public static Object deserialize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            // The caller must cast the result. A corrupt file, or a class that no longer matches
            // the stored form, lands in the catch and gives null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
