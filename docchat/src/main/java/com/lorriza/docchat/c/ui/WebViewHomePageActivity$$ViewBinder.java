/*
 * Connects the activity's three view fields to the views with ids web, top_left and refresh_btn
 * after the base binder has bound its own fields, and clears them again on unbind.
 */
package com.lorriza.docchat.c.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class WebViewHomePageActivity$$ViewBinder<T extends WebViewHomePageActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given field description when the id is absent from the
        // layout, so a layout without any of these ids stops binding here.
        view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
        target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
        view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mRefreshBtn'");
        target.mRefreshBtn = finder.castView(view, R.id.refresh_btn, "field 'mRefreshBtn'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields after the base unbind drops the activity's references to its views.
        target.mWebView = null;
        target.mTopLeft = null;
        target.mRefreshBtn = null;
    }
}
