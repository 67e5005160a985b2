/*
 * Converts dp to pixels and reads the screen width from the resources' display metrics.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class LayoutUtil {

    public static int GetPixelByDIP(Context context, float dip) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25, which becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // This is the width in the current orientation.
        return dm.widthPixels;
    }
}
