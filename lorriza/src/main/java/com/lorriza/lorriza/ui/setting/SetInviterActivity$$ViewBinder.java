/*
 * Binds SetInviterActivity's inviter text field and submit button after the parent binder's views.
 * Submit clicks go to onClick through a DebouncingOnClickListener, which ignores clicks arriving
 * right after one it has passed on. unbind calls the parent first and then clears both fields.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SetInviterActivity$$ViewBinder<T extends SetInviterActivity> extends BaseTopActivity$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.inviter_et, "field 'mInviterEditText'");
        target.mInviterEditText = finder.castView(view, R.id.inviter_et, "field 'mInviterEditText'");
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mInviterEditText = null;
        target.mSubmitBtn = null;
    }
}
