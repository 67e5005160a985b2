/*
 * Wraps one Baidu LocationClient built from the application context with high-accuracy,
 * GPS-enabled, address-returning options. A listener kept for the object's lifetime stores each
 * usable fix, so showDistance measures from the latest position whichever caller started the
 * client. start and stop add and remove caller listeners around the shared client.
 */
package com.lorriza.lorriza.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One Baidu LocationClient for the process; remembers the last good fix for distances.
 */
public class LocationUtil {

    private static final String TAG = "LocationUtil";

    private static LocationUtil sInstance;

    private LocationClient mLocationClient;
    private BDLocation mLastLocation;

    private BDLocationListener mLastLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are kept; error or other types leave the
            // previous fix in place.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                mLastLocation = location;
            }
        }
    };

    private LocationUtil(Context context) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        // Registered once here and never removed by stop, so every fix after a later start also
        // updates mLastLocation.
        mLocationClient.registerLocationListener(mLastLocationListener);
    }

    public static synchronized LocationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationUtil(context);
        }
        return sInstance;
    }

    public void start(BDLocationListener listener) {
        // Each call registers the listener, and it stays registered until the same listener is
        // passed to stop.
        mLocationClient.registerLocationListener(listener);
        if (mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            mLocationClient.start();
        }
    }

    public void stop(BDLocationListener listener) {
        mLocationClient.unRegisterLocationListener(listener);
        // Stops the shared client for all registered listeners, not only this one.
        mLocationClient.stop();
    }

    public void showLog(BDLocation location) {
        if (location != null) {
            LogUtil.i(TAG, "time:" + location.getTime() + " type:" + location.getLocType()
                    + " lat:" + location.getLatitude() + " lng:" + location.getLongitude()
                    + " addr:" + location.getAddrStr());
        }
    }

    /**
     * Distance from the last fix to gps ([longitude, latitude]): "850m" or "3.2km"; "" without a
     * fix or coordinates.
     */
    public String showDistance(double[] gps) {
        if (mLastLocation == null || gps == null || gps.length < 2) {
            return "";
        }
        // gps is read longitude first, then latitude, matching the argument order of distance.
        double meters = distance(mLastLocation.getLongitude(), mLastLocation.getLatitude(), gps[0], gps[1]);
        if (meters < 1000) {
            return (int) meters + "m";
        }
        // Meters below 1000 are truncated, so 850.7 gives "850m"; 3249 gives "3.2km", formatted in
        // the default locale.
        return String.format("%.1fkm", meters / 1000);
    }

    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine central angle between the two points in radians; multiplying by the constant
        // gives the meters that showDistance expects.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }
}
