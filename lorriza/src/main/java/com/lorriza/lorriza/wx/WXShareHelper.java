/*
 * Shares web pages to WeChat and draws QR codes with a logo. The two shareWebPage overloads differ
 * only in where the thumbnail comes from: a resource decoded at once, or a URL loaded through
 * ImageLoaderHelper whose callbacks share later. Both end in sendWebPage, which checks that WeChat
 * can be reached, shrinks the thumbnail into JPEG bytes and sends the request to a chat or the
 * timeline. createQRImageWithImage works apart from sharing.
 */
package com.lorriza.lorriza.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class WXShareHelper extends WXServiceHelper {

    /**
     * Thumbnail side in pixels. The image is stretched to this square without keeping its aspect
     * ratio.
     */
    private static final int THUMB_SIZE = 150;

    public static WXShareHelper getInstance() {
        return getWxShare();
    }

    /**
     * QR code of content, width x height, with the logo drawn in the middle at a fifth of the width.
     */
    public Bitmap createQRImageWithImage(String content, int width, int height, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The highest error-correction level keeps the code readable when the logo covers its
            // centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // This leaves a quiet zone of one module around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major: module (x, y) goes to index y * width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // A 300 x 300 code gets a 60 px logo from (120, 120) to (180, 180), and the logo
                // is stretched into this square.
                int logoSize = width / 5;
                int left = (width - logoSize) / 2;
                int top = (height - logoSize) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Callers get null when encoding fails.
            return null;
        }
    }

    public void shareWebPage(Context context, String url, String title, String description, int imageResId,
                             boolean isTimeline) {
        // decodeResource gives null when the resource can't be decoded, and the page is then sent
        // without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), imageResId);
        sendWebPage(context, url, title, description, thumb, isTimeline);
    }

    /**
     * Loads the image first; the page is shared without a thumbnail when it cannot be loaded.
     */
    public void shareWebPage(final Context context, final String url, final String title, final String description,
                             String imageUrl, final boolean isTimeline) {
        // This returns at once. The share happens in a loader callback, and the URL is first
        // passed through addCDN.
        ImageLoaderHelper.getInstance().loadImage(ImageLoaderHelper.addCDN(imageUrl), null,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        sendWebPage(context, url, title, description, loadedImage, isTimeline);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        sendWebPage(context, url, title, description, null, isTimeline);
                    }
                });
    }

    private void sendWebPage(Context context, String url, String title, String description, Bitmap thumb,
                             boolean isTimeline) {
        IWXAPI wxApi = getWXService().getWxApi();
        // Without an API object or the WeChat app, the user sees a toast and nothing is sent.
        if (wxApi == null || !wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.wx_uninstalled);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 85 keeps thumbData small.
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A per-millisecond tag that identifies this request in WeChat's response.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Timeline shares to the user's feed, and session sends to a chat.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }
}
