/*
 * Shows toasts through one static Toast that is reused for every call. It is built on the
 * application context, so the static field holds no Activity.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast mToast;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // A null context is checked before the resource lookup, because getString would need it.
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 复用同一个Toast, 连续提示时只显示最新一条
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        if (mToast == null) {
            // Creating the toast from the application context lets it outlive the caller.
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            // Updating the existing toast replaces the text on screen instead of queuing a new
            // toast.
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
