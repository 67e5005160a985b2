/*
 * Converts dip to pixels and reads the screen size from the context's display metrics.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class LayoutUtil {

    public static int GetPixelByDIP(Context context, int dip) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to nearest: 10 dip at density 1.33 is 13.3, giving
        // 13; at 1.25 it is 12.5, giving 13.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
