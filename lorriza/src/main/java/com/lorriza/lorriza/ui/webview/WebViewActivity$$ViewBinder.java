/*
 * Binds the R.id.web view into WebViewActivity.mWebView after the base activity's bindings, and
 * clears that field on unbind.
 */
package com.lorriza.lorriza.ui.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with this field description if the layout has no R.id.web view.
        view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mWebView = null;
    }
}
