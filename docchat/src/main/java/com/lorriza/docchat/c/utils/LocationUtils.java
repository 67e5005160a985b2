/*
 * Gets one location for a caller-supplied callback. It first tries the last-known network fix,
 * then the GPS fix. Only when both are null does it request a single network update, delivered on
 * the Activity's main looper.
 */
package com.lorriza.docchat.c.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 取一次系统定位: 有最近位置直接回调, 否则等一次网络定位
 */
public class LocationUtils {

    public interface CallBack {
        void callBack(double longitude, double latitude);
    }

    /**
     * The Activity is kept for the life of this object, and its main looper receives the pending
     * update.
     */
    private Activity mActivity;

    public LocationUtils(Activity activity) {
        mActivity = activity;
    }

    @SuppressLint("MissingPermission")
    public void getLocation(final CallBack callBack) {
        final LocationManager lm = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // The first non-null fix is used whatever its age.
            Location last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last == null) {
                last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (last != null) {
                // In this case the callback runs synchronously, before getLocation returns.
                callBack.callBack(last.getLongitude(), last.getLatitude());
                return;
            }
            // requestSingleUpdate delivers one fix and then stops listening.
            lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The arguments are passed as longitude then latitude, matching the order of
                    // the CallBack parameters.
                    callBack.callBack(location.getLongitude(), location.getLatitude());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, mActivity.getMainLooper());
        } catch (Exception e) {
            // If anything throws, the exception is only printed and the callback is never called.
            e.printStackTrace();
        }
    }
}
