/*
 * Lazily creates one shared Gson, synchronized so that concurrent first calls all get the same
 * instance.
 */
package com.lorriza.docchat.c.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson mGson;

    public static synchronized Gson getInstance() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
