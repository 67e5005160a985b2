package com.lorriza.docchat.c.utils;

import android.content.Context;

public class SizeUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1 dp at density 1.5 gives 2.0, which becomes 2,
        // where truncation alone gives 1.
        return (int) (dpValue * scale + 0.5f);
    }
}
