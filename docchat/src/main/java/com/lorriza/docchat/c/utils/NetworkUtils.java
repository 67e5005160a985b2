/*
 * Caches the current connection type in the public static NETWORK_TYPE. The field changes only
 * when updateNetworkType runs, so readers can see a stale value.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 当前网络类型(ConnectivityManager.TYPE_*), -1 为无网络
     */
    public static int NETWORK_TYPE = -1;

    public static int updateNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // For example, ConnectivityManager.TYPE_WIFI while on Wi-Fi, or -1 when nothing is
        // connected.
        NETWORK_TYPE = (info != null && info.isConnected()) ? info.getType() : -1;
        return NETWORK_TYPE;
    }
}
