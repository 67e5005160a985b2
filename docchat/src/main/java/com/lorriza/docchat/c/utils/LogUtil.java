/*
 * Forwards to android.util.Log only when BuildConfig.DEBUG is true, so nothing is logged
 * otherwise.
 */
package com.lorriza.docchat.c.utils;

import android.util.Log;

import com.lorriza.docchat.c.BuildConfig;

public class LogUtil {

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
