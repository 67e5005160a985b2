/*
 * A single shared instance shows short, centered toasts with a dark translucent rounded
 * background, an optional icon above the text, and white text. Each call cancels the previous
 * toast and builds a fresh view, so rapid calls replace each other rather than queue.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 屏幕中间的黑色圆角提示, 可带图标
 */
public class CustomToast {

    /**
     * Created lazily inside the synchronized getter and kept for the life of the process.
     */
    private static CustomToast INSTANCE;
    /**
     * The last toast shown, kept only so the next call can cancel it.
     */
    private Toast mToast;

    public static synchronized CustomToast getCustomToast() {
        if (INSTANCE == null) {
            INSTANCE = new CustomToast();
        }
        return INSTANCE;
    }

    /**
     * icon为null时只显示文字
     */
    public void ToastShow(Context context, Integer icon, String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        // Views and the Toast are built on the application context, so a toast still showing does
        // not keep the calling activity referenced.
        Context appContext = context.getApplicationContext();
        // 16dp of padding, with half that, 8dp, as the corner radius.
        int padding = (int) (16 * appContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 200 of 255.
        bg.setColor(Color.argb(200, 0, 0, 0));
        bg.setCornerRadius(padding / 2f);
        layout.setBackgroundDrawable(bg);
        if (icon != null) {
            ImageView imageView = new ImageView(appContext);
            // icon is a drawable resource id, unboxed here.
            imageView.setImageResource(icon);
            layout.addView(imageView);
        }
        TextView textView = new TextView(appContext);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        layout.addView(textView);
        mToast = new Toast(appContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(layout);
        mToast.show();
    }
}
