/*
 * Builds QR code bitmaps with ZXing. QRCodeWriter produces a BitMatrix at the requested size,
 * which is copied into a black-and-white ARGB pixel array. createQRImageWithImage starts from
 * createQRImage and paints a centered white square with an icon on top. zoomImage scales any
 * bitmap to the given size.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrImageUtils {

    /**
     * 生成二维码, 失败返回null
     */
    public Bitmap createQRImage(String content, int width, int height) {
        // Empty content or a non-positive size returns null before any encoding.
        if (StringUtil.isNullOrEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H tolerates about 30% damaged modules, which leaves room for the center icon
            // to cover part of the code.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Sets the quiet-zone margin to one module.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major layout: with width 200, pixel (5, 2) sits at index 2 * 200 + 5 = 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 生成中间带图标的二维码, 图标下垫一块比图标大4dp的白底
     */
    public Bitmap createQRImageWithImage(Context context, String content, int width, int height,
                                         Bitmap centerBitmap, int centerSize) {
        Bitmap qr = createQRImage(content, width, height);
        if (qr == null || centerBitmap == null) {
            return qr;
        }
        // The bitmap from Bitmap.createBitmap(width, height, config) is mutable, so the canvas
        // draws straight onto it.
        Canvas canvas = new Canvas(qr);
        // centerSize is in dp. The white box is 4 dp larger and is converted to pixels by
        // truncation.
        int box = LayoutUtil.GetPixelByDIP(context, centerSize + 4);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Centered: with width 400 and box 120, the square spans 140 to 260.
        canvas.drawRect((width - box) / 2f, (height - box) / 2f, (width + box) / 2f, (height + box) / 2f, paint);
        // The icon is drawn at its own pixel size, not scaled to centerSize. Callers size it
        // beforehand, for example with zoomImage.
        canvas.drawBitmap(centerBitmap, (width - centerBitmap.getWidth()) / 2f,
                (height - centerBitmap.getHeight()) / 2f, null);
        return qr;
    }

    public Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // The x and y scales are independent, so the aspect ratio can change: 100×50 to 200×200
        // scales x by 2 and y by 4.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
