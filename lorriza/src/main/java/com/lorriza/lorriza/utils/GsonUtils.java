/*
 * Lazily creates one shared Gson; synchronized so concurrent first calls receive the same
 * instance.
 */
package com.lorriza.lorriza.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static Gson sGson;

    public static synchronized Gson getInstance() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }
}
