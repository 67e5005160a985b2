/*
 * Builds a full-screen black dialog holding a zoomable PhotoView with an optional title above and
 * description below, dismissed by a tap on the picture.
 */
package com.lorriza.docchat.c.view.photoview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 全屏黑底看一张图(可缩放), 可带标题和说明, 点图片关闭
 */
public class PicShowDialog extends Dialog {

    public PicShowDialog(Activity activity, Bitmap bitmap, String title, String desc) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        addText(layout, title);
        PhotoView photoView = new PhotoView(activity);
        photoView.setImageBitmap(bitmap);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The attacher reports only taps inside the drawn image, so tapping the black
                // margins leaves the dialog open.
                dismiss();
            }
        });
        // Zero height with weight 1 gives the picture all the height the texts leave.
        layout.addView(photoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addText(layout, desc);
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text) {
        // A null or empty text adds no view, so with neither text the picture fills the screen.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        layout.addView(textView);
    }
}
