/*
 * Bitmap helpers for photos: reading the EXIF rotation, decoding a file at reduced size, rotating
 * and saving. readPictureDegree yields the angle that rotateImageView takes, so a photo decoded by
 * getBitmap can be turned upright before bitmap2File writes it.
 */
package com.lorriza.lorriza.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Rotation in degrees recorded in the photo's EXIF orientation, 0 when none.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations match no case and, like a missing tag or a read
            // error, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Decodes the file, subsampled by a power of two so that it is not much larger than
     * maxWidth x maxHeight.
     */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves both sides at least the
        // maximum. A 4000x3000 file with max 1000x750 stops at 4 and decodes 1000x750; with max
        // 1200x750 it stops at 2, since 4000/4 is below 1200.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateImageView(int degree, Bitmap bitmap) {
        // The input bitmap comes back unchanged for 0 degrees or null. Any other angle yields a
        // new bitmap, with width and height swapped for 90 and 270.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap to path, as PNG when the name ends with ".png", otherwise as JPEG.
     */
    public static boolean bitmap2File(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Quality 90 applies to JPEG; PNG is lossless and ignores it. A parent directory that
            // mkdirs could not create makes the stream open fail, returning false.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
