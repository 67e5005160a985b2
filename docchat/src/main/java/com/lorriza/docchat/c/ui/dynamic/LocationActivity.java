/*
 * Shows one point on an AMap 2D map. The caller builds the intent with getStartIntent, and
 * onCreate adds a marker at that latitude and longitude and moves the camera there. The lifecycle
 * overrides forward each activity callback to the MapView, as the map view requires.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * 在地图上显示动态的发布位置
 */
public class LocationActivity extends BaseTopActivity {
    private MapView mMapView;

    /**
     * Stores the coordinates under the "lat" and "lon" keys that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, double lat, double lon) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        setMode(MODE_LEFT_TITLE);
        setTitleText("位置");
        mMapView = (MapView) findViewById(R.id.location_map);
        // The saved state reaches the MapView right after lookup and before getMap. It is the same
        // bundle the map writes into in onSaveInstanceState.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        // A missing extra falls back to 0, so an intent not built by getStartIntent shows the
        // point 0,0.
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lon", 0));
        aMap.addMarker(new MarkerOptions().position(latLng));
        // Zoom level 16 is applied together with the move, so the map opens centred on the marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy, while the activity is still intact.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
