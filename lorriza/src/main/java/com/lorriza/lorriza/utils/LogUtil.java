/*
 * Wraps android.util.Log so every message is dropped while the shared static switch is off; setLog
 * flips it for all callers at once, and a null message is logged as the text "null".
 */
package com.lorriza.lorriza.utils;

import android.util.Log;

public class LogUtil {

    private static boolean sLog = true;

    public static void setLog(boolean log) {
        sLog = log;
    }

    public static void d(String tag, String msg) {
        if (sLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
