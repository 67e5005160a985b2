/*
 * Builds and shows a dialog whose white vertical layout stacks, top to bottom, an amount with a
 * yuan sign, a QR code for the given string, a description, a code and usage text. The QR code is
 * first drawn plain. Once the avatar loads, it is redrawn with the scaled avatar in its centre; if
 * loading fails, the plain code stays. The shown Dialog is returned so the caller can dismiss it.
 */
package com.lorriza.docchat.c.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.QrImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 展示券码二维码的对话框: 金额、二维码(中间是头像)、二维码说明、券码、使用说明
 */
public class QtDialog {

    public Dialog showDialog(final Activity activity, final String qrUrl, String avatarUrl, final int centerSize,
                             final int imageWidth, boolean canceledOnTouchOutside, String rmb, String qrDesc,
                             String unionCode, String desc) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        int padding = LayoutUtil.GetPixelByDIP(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        // The amount row is never skipped, because the prefix makes its text non-empty.
        addText(layout, "¥" + rmb, 24);
        final ImageView qrView = new ImageView(activity);
        qrView.setImageBitmap(new QrImageUtils().createQRImage(qrUrl, imageWidth, imageWidth));
        // The image view is imageWidth pixels square, the same size the QR bitmap is generated at.
        layout.addView(qrView, new LinearLayout.LayoutParams(imageWidth, imageWidth));
        addText(layout, qrDesc, 14);
        addText(layout, unionCode, 16);
        addText(layout, desc, 12);
        dialog.setContentView(layout);

        ImageLoader.getInstance().loadImage(avatarUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                QrImageUtils utils = new QrImageUtils();
                // centerSize is converted from dp to pixels to scale the avatar, while the raw
                // centerSize is also passed to the builder that places it in the code.
                int size = LayoutUtil.GetPixelByDIP(activity, centerSize);
                qrView.setImageBitmap(utils.createQRImageWithImage(activity, qrUrl, imageWidth, imageWidth,
                        utils.zoomImage(loadedImage, size, size), centerSize));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
        });
        dialog.show();
        return dialog;
    }

    private void addText(LinearLayout layout, String text, int sizeSp) {
        // Null or empty text adds no view, so that row is left out instead of taking blank space.
        if (text == null || text.length() == 0) {
            return;
        }
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        layout.addView(view);
    }
}
