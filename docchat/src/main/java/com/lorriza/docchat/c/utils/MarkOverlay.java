/*
 * Draws point markers on a 2D AMap map and moves the camera to fit them. initPointList copies the
 * points into pointList. addToMap turns each point into a marker by inflating shop_detail_view,
 * filling it from the bean, rendering it to a bitmap and adding it at the bean's position. The new
 * markers are kept in mMarkers so that removeFromMap can take them off the map. zoomToSpan fits
 * the camera to the points, and zoomToSpanWithCenter also keeps centerPoint in the middle.
 * initPointList must run first, because without it addToMap and both zoom methods see an empty
 * list and do nothing.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CoordinateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示坐标点的marker
 */
public class MarkOverlay {

    private AMap aMap;
    private Context mContext;
    private ArrayList<CoordinateBean> pointList = new ArrayList<CoordinateBean>();
    /**
     * This list grows on every addToMap call; removeFromMap takes the markers off the map but
     * leaves them in the list.
     */
    private ArrayList<Marker> mMarkers = new ArrayList<Marker>();

    boolean isActive;
    private LatLng centerPoint;

    /**
     * 构造方法
     *
     * @param context     上下文
     * @param aMap        地图对象
     * @param centerPoint 中心点
     */
    public MarkOverlay(Context context, AMap aMap, LatLng centerPoint) {
        this.mContext = context;
        this.aMap = aMap;
        this.centerPoint = centerPoint;
    }


    /**
     * 初始化POI点的列表
     */
    public void initPointList(List<CoordinateBean> poiList) {

        // Clearing first means old points never survive, even when the new list is null or empty.
        if (pointList != null)
            pointList.clear();

        if (poiList == null || poiList.size() <= 0) {
            return;
        }
        for (CoordinateBean bean : poiList) {
            pointList.add(bean);
        }
    }

    /**
     * zdinex becomes the marker's z-index, and checked picks the highlighted background. The
     * method returns null when the bean is null, or when the map or the bean's position is null.
     */
    public Marker addToMapSingle(CoordinateBean bean,
                                 float zdinex, boolean checked) {
        Marker marker = null;
        if (bean != null) {
            View view = View.inflate(mContext, R.layout.shop_detail_view, null);
            LinearLayout shop_layout = (LinearLayout) view.findViewById(R.id.shop_layout);
            TextView shop_name = (TextView) view.findViewById(R.id.shop_name);
            TextView shop_coupon = (TextView) view.findViewById(R.id.shop_coupon);
            // The red background is used when either count is positive.
            if (bean.getRedPaperNumber() > 0 || bean.getHongbaoNumber() > 0) {
                if (checked) {
                    shop_layout.setBackgroundResource(R.drawable.map_marker_red_checked);
                } else {
                    shop_layout.setBackgroundResource(R.drawable.map_marker_red);
                }
            } else {
                if (checked) {
                    shop_layout.setBackgroundResource(R.drawable.map_marker_checked);
                } else {
                    shop_layout.setBackgroundResource(R.drawable.map_marker);
                }
            }
            // Types "0" and "1" get the shop icon, and every other type gets the user icon; a null
            // type throws, as a String switch does.
            switch (bean.getType()) {
                case "0":
                case "1":
                    shop_name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.shop_map), null, null, null);
                    break;
                default:
                    shop_name.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.user_map), null, null, null);
                    break;
            }

            // When members remain, the coupon value is formatted in orange; otherwise the bean's
            // current moment text is shown in the other colour.
            if (bean.getRemainMemberSize() > 0) {
                shop_coupon.setTextColor(mContext.getResources().getColor(R.color.orange_tab));
                shop_coupon.setText(String.format(mContext.getString(R.string.business_map_coupon), bean.getCouponValue()));
            } else {
                shop_coupon.setTextColor(mContext.getResources().getColor(R.color.sb));
                shop_coupon.setText(bean.getCurrentMoment());
            }

            shop_name.setText(bean.getName());
            Bitmap bitmap = convertViewToBitmap(view);
            marker = drawMarkerOnMap(bean.getLatLng(), bitmap,
                    zdinex);
            // The bean is attached so that code holding the marker can read it back with
            // getObject.
            if (marker != null) {
                marker.setObject(bean);
            }

        }
        return marker;
    }

    public void addToMap(boolean isActive) {
        // Any error is printed and swallowed; markers join mMarkers only after the whole loop has
        // finished.
        try {
            List<Marker> markerList = new ArrayList<Marker>();
            for (int i = 0; i < pointList.size(); i++) {
                final CoordinateBean poiItem = pointList.get(i);
                // Z-indexes count down, for example 90000 for the first point and 89999 for the
                // second, so earlier points draw above later ones.
                Marker marker = addToMapSingle(poiItem, 90000 - i, false);

                if (marker != null) {
                    markerList.add(marker);
                }

            }
            mMarkers.addAll(markerList);
            markerList.clear();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public ArrayList<Marker> getmMarkers() {
        return mMarkers;
    }

    public void removeFromMap() {
        for (Marker mark : mMarkers) {
            mark.remove();
        }
    }

    public void zoomToSpanWithCenter(Context mContext) {
        if (pointList != null && pointList.size() > 0) {
            if (aMap == null) {
                return;
            }
            LatLngBounds bounds = getLatLngBounds(centerPoint, pointList);
            // The bounds are padded by 40 dip, converted to pixels.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, LayoutUtil.GetPixelByDIP(mContext, 40)));
        }
    }

    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<CoordinateBean> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        // Without a centre, the bounds are just the box around the points.
        if (centerpoint != null) {

            for (int i = 0; i < pointList.size(); i++) {
                LatLng p = pointList.get(i).getLatLng();
                // Each point is mirrored through the centre so the box is symmetric around it. For
                // example, centre (30, 120) and point (31, 121) add (29, 119).
                LatLng p1 = new LatLng(2 * centerpoint.latitude - p.latitude, 2 * centerpoint.longitude - p.longitude);
                b.include(p);
                b.include(p1);

            }
        } else {
            for (int i = 0; i < pointList.size(); i++) {
                LatLng p = pointList.get(i).getLatLng();
                b.include(p);
            }
        }

        return b.build();
    }

    public void zoomToSpan(Context mContext) {
        if (pointList != null && pointList.size() > 0) {
            if (aMap == null) {
                return;
            }
            LatLngBounds bounds = getLatLngBounds(pointList);
            // A single point gives bounds with no area, so after fitting to them the zoom is set
            // to level 12.
            if (pointList.size() > 1) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, LayoutUtil.GetPixelByDIP(mContext, 40)));
            } else {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, LayoutUtil.GetPixelByDIP(mContext, 40)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
            }
        }
    }

    private LatLngBounds getLatLngBounds(ArrayList<CoordinateBean> pointList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i).getLatLng();
            b.include(p);
        }
        return b.build();
    }

    public static Bitmap convertViewToBitmap(View view) {
        // An UNSPECIFIED spec lets the view take its natural size, and it is then laid out at that
        // size so it can be drawn.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth, measuredHeight);
        view.buildDrawingCache();
        // The returned bitmap is the view's drawing cache itself.
        Bitmap mBitmap = view.getDrawingCache();
        return mBitmap;
    }

    /**
     * 在地图上添加marker
     */
    private Marker drawMarkerOnMap(LatLng latlng,
                                   Bitmap markerIcon, float zIndexValue) {
        Marker marker = null;
        // With no map or no position, no marker is added and null is returned. An anchor of (0.5,
        // 1.0) puts the icon's bottom centre on the position.
        if (aMap != null && latlng != null) {
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                    .position(latlng)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)));
            marker.setZIndex(zIndexValue);

        }
        return marker;

    }
}
