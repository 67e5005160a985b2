/*
 * Reverse-geocodes the newest last-known fix into a city name, or into "province|city". The fix is
 * taken from all enabled providers, and no fresh location is requested. Geocoder.getFromLocation
 * runs synchronously and can do network I/O, so it blocks the calling thread. Any failure along
 * the way ends in "".
 */
package com.lorriza.docchat.c.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 由最近一次系统定位反查省市
 */
public class LocationCityNUtils {

    public static String getLocationCityName(Context context) {
        Address address = getAddress(context);
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    /**
     * "省|市", 取不到时返回""
     */
    public static String getLocationProvinceAndCity(Context context) {
        Address address = getAddress(context);
        // Both parts must be present. If either is missing, the result is "" rather than a
        // half-filled string.
        if (address == null || address.getAdminArea() == null || address.getLocality() == null) {
            return "";
        }
        return address.getAdminArea() + "|" + address.getLocality();
    }

    @SuppressLint("MissingPermission")
    private static Address getAddress(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            // getProviders(true) lists only the enabled providers.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the fix with the largest getTime, which is the most recent one across the
                // providers.
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
            if (location == null) {
                return null;
            }
            // Asks for at most one address, and only the first is used.
            List<Address> list = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
