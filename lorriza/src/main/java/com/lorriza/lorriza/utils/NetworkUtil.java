/*
 * Process-wide singleton that answers whether the device currently has a connected network. It is
 * built on the first getInstance call and reused afterwards, and each isNetworkOK call asks
 * ConnectivityManager afresh.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    private static NetworkUtil sInstance;
    private Context mContext;

    private NetworkUtil(Context context) {
        // Keeping only the application context means the singleton never holds on to the Activity
        // that first asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized NetworkUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkUtil(context);
        }
        return sInstance;
    }

    public boolean isNetworkOK() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network counts as offline, just like a network that exists but is not
        // connected.
        return info != null && info.isConnected();
    }
}
