/*
 * Connects InviteActivity's layout to its field and click handler. bind looks up the required web
 * view, stores it in mWebView and routes clicks on the left and right views to OnClick. unbind
 * runs the base class first and then clears the field.
 */
package com.lorriza.docchat.c.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class InviteActivity$$ViewBinder<T extends InviteActivity> extends BaseTopActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.left, "method 'OnClick'");
        // DebouncingOnClickListener suppresses quick repeated taps, so they do not each reach
        // OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.right, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mWebView = null;
    }

}
