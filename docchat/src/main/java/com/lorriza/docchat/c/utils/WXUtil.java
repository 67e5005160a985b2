/*
 * Encodes a bitmap as PNG bytes, optionally recycling it afterwards. PNG is lossless, so the
 * quality value of 100 has no effect.
 */
package com.lorriza.docchat.c.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXUtil {

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress, so the bytes are already written.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
