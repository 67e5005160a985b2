/*
 * Lazily created singleton that checks connectivity through the static MyApplication.mApplication,
 * so that field must be set before the first call.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorriza.docchat.c.common.MyApplication;

public class NetworkUtil {

    private static NetworkUtil INSTANCE;

    public static synchronized NetworkUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new NetworkUtil();
        }
        return INSTANCE;
    }

    public boolean isNetworkOK() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.mApplication
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means there is no connection. isConnected also rules out a network
        // that exists but is still connecting.
        return info != null && info.isConnected();
    }
}
