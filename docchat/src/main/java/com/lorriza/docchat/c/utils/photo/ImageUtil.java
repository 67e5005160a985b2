/*
 * Bitmap helpers for the crop flow: reading EXIF rotation, decoding a downsampled file, rotating,
 * and writing a JPEG. CropImageActivity calls getBitmap, then readPictureDegree and
 * rotateImageView when loading, and bitmap2File when saving.
 */
package com.lorriza.docchat.c.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 照片EXIF中的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // Orientation values other than the three plain rotations, such as mirrored ones, fall
            // to 0, as does an IOException while reading the file.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按目标宽高取2的幂采样率解码
     */
    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Keeps doubling while a further halving would still cover both targets. For a 4000x3000
        // file and a 1000x700 target: 2000x1500 fits, so the sample becomes 2; 1000x750 fits, so
        // it becomes 4; 500x375 does not, so 4 is used.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateImageView(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The bitmap is rotated about the origin. createBitmap with the matrix sizes the result to
        // fit, so width and height swap for 90 and 270.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void bitmap2File(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // JPEG at quality 90; the boolean result of compress is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether opening or writing succeeded. A failure while closing
            // is dropped.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
