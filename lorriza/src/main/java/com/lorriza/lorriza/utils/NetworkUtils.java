/*
 * Reads the active network type from ConnectivityManager and stores it in a public static field,
 * so other code can read the last result without asking again.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * -1 no network, otherwise the ConnectivityManager type of the active network (TYPE_WIFI,
     * TYPE_MOBILE ...).
     */
    public static int NETWORK_TYPE = -1;

    public static int initAPNType(Context context) {
        // The reset comes first so that being offline, or having no ConnectivityManager, leaves -1
        // instead of a stale earlier type.
        NETWORK_TYPE = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                NETWORK_TYPE = info.getType();
            }
        }
        return NETWORK_TYPE;
    }
}
