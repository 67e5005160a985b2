/*
 * Binds the views of the inflated BusinessMapFragment layout to the fragment's fields and sends
 * their clicks to its single onClick method. bind looks up each id through the Finder, casts the
 * view to the field's type and stores it on the target. Ids that also carry a click handler get a
 * DebouncingOnClickListener that passes the clicked view to target.onClick, which then switches on
 * the view id. unbind clears the same nine fields, so bind must run before the fragment touches
 * them.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.lorriza.docchat.c.R;

/**
 * Typed on T so it can bind any subclass of BusinessMapFragment; the fields it writes cannot be
 * private, because they are assigned directly from here.
 */
public class BusinessMapFragment$$ViewBinder<T extends BusinessMapFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view given to ButterKnife.bind. Every lookup is required, so a layout
     * missing any of these ids makes the Finder fail instead of leaving a field null. The quoted
     * descriptions only feed that failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.business_map, "field 'mMapView'");
        target.mMapView = finder.<MapView>castView(view, R.id.business_map, "field 'mMapView'");
        // refresh_img is both stored and wired to onClick, where it starts a new marker query.
        view = finder.findRequiredView(source, R.id.refresh_img, "field 'mRefreshImg' and method 'onClick'");
        target.mRefreshImg = finder.<ImageView>castView(view, R.id.refresh_img, "field 'mRefreshImg'");
        // Debouncing drops a second click that arrives before the first one has been handled, so a
        // quick double tap does not start two activities or two queries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Stored as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.refresh_parent, "field 'mRefreshParentView'");
        target.mRefreshParentView = view;
        view = finder.findRequiredView(source, R.id.banner_iv, "field 'mBannerIv'");
        target.mBannerIv = finder.<ImageView>castView(view, R.id.banner_iv, "field 'mBannerIv'");
        view = finder.findRequiredView(source, R.id.banner_tv, "field 'mBannerTv'");
        target.mBannerTv = finder.<TextView>castView(view, R.id.banner_tv, "field 'mBannerTv'");
        view = finder.findRequiredView(source, R.id.banner_layout, "field 'mBannerlayout' and method 'onClick'");
        target.mBannerlayout = finder.<LinearLayout>castView(view, R.id.banner_layout, "field 'mBannerlayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sift_tv, "field 'mSiftTv'");
        target.mSiftTv = finder.<TextView>castView(view, R.id.sift_tv, "field 'mSiftTv'");
        // sift_parent is kept as a field so the fragment can show or hide it, and its click opens
        // the type filter dialog.
        view = finder.findRequiredView(source, R.id.sift_parent, "field 'mSiftParent' and method 'onClick'");
        target.mSiftParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.vp_layout, "field 'vpLayout'");
        target.vpLayout = finder.<RelativeLayout>castView(view, R.id.vp_layout, "field 'vpLayout'");
        // The remaining ids are bound only for their click handler and the view is not kept, which
        // is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.vip_area_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lorriza_healthy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.search_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.location_img, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the fields that bind assigned; listeners already attached to the views stay in
     * place.
     */
    @Override public void unbind(T target) {
        target.mMapView = null;
        target.mRefreshImg = null;
        target.mRefreshParentView = null;
        target.mBannerIv = null;
        target.mBannerTv = null;
        target.mBannerlayout = null;
        target.mSiftTv = null;
        target.mSiftParent = null;
        target.vpLayout = null;
    }
}
