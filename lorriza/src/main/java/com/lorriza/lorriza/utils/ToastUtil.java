/*
 * Shows short or custom-length toasts from a string or a string resource, all passing through the
 * three-argument overload, which skips null input.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        // Using the application context keeps a toast that outlives the screen from holding on to
        // the Activity.
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
