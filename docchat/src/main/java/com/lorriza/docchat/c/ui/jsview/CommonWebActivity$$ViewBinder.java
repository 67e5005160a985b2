/*
 * Wires the web screen's layout views into CommonWebActivity fields and routes clicks on the
 * refresh, call and submit buttons to its single onClick method. bind runs the parent binder
 * first, so inherited views are set before these. Every lookup here is required, so a layout
 * lacking any of these ids fails during bind. unbind clears the same fields after the parent's
 * unbind.
 */
package com.lorriza.docchat.c.ui.jsview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * Typed to CommonWebActivity so bind can write the activity's package-private fields directly.
 */
public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mRefreshBtn' and method 'onClick'");
        target.mRefreshBtn = finder.castView(view, R.id.refresh_btn, "field 'mRefreshBtn'");
        // The debouncing listener lets a quick double tap reach onClick once instead of twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.web_layout, "field 'mWebLayout'");
        target.mWebLayout = finder.castView(view, R.id.web_layout, "field 'mWebLayout'");
        view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
        // mBottomLayout is declared as a plain View, so the found view is assigned without a cast.
        target.mBottomLayout = view;
        view = finder.findRequiredView(source, R.id.price_btn, "field 'mPriceBtn'");
        target.mPriceBtn = finder.castView(view, R.id.price_btn, "field 'mPriceBtn'");
        view = finder.findRequiredView(source, R.id.progress_tv, "field 'mProgressTv'");
        target.mProgressTv = finder.castView(view, R.id.progress_tv, "field 'mProgressTv'");
        // The call and submit buttons get click listeners only; the activity keeps no field for
        // them.
        view = finder.findRequiredView(source, R.id.call_btn, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mWebView = null;
        target.mRefreshBtn = null;
        target.mWebLayout = null;
        target.mBottomLayout = null;
        target.mPriceBtn = null;
        target.mProgressTv = null;
    }
}
