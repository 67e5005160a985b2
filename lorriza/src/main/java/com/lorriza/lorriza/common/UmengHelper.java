/*
 * Static pass-throughs to Umeng's MobclickAgent for debug logging, page resume and pause tracking,
 * and custom events.
 */
package com.lorriza.lorriza.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengHelper {

    public static void setDebugMode(boolean debug) {
        MobclickAgent.setDebugMode(debug);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Wraps the single key and value in a new map, because this MobclickAgent overload takes event
     * attributes as a map.
     */
    public static void onEvent(Context context, String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }
}
