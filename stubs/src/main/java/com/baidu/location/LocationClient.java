// Stand-in for the Baidu location SDK (not served by a registry): start() delivers one location on the main looper, read from the system property "lorriza.location" ("lat,lng,city"), or a failed location (TypeCriteriaException) when it is not set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each start() or requestLocation() call posts exactly one delivery to the main looper. The scan
 * span in the options is ignored, so nothing repeats, unlike Baidu's client, which reports
 * periodically for spans of 1000 ms or more.
 */
public class LocationClient {

    private LocationClientOption option = new LocationClientOption();
    private List<BDLocationListener> listeners = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If stop() is called before the posted task runs, the delivery is dropped.
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        String value = System.getProperty("lorriza.location");
        if (value == null) {
            return location;
        }
        // A value such as "30.5" has no second part, so parts[1] throws and the failed location is
        // kept.
        String[] parts = value.split(",", 3);
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            return location;
        }
        location.city = parts.length > 2 ? parts[2].trim() : null;
        location.locType = BDLocation.TypeNetWorkLocation;
        return location;
    }
}
