/*
 * Binds the cooperative-doctor search screen with ButterKnife after the parent binder runs. It
 * sets the search box, the clear layout and the cancel/search label. Both clickable views forward
 * to the single target.onClick(View), which tells them apart by view id. unbind nulls all three
 * fields after the parent unbinds.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddCooperativeDoctorActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.doctorend.AddCooperativeDoctorActivity>
        extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEt'");
        target.mSearchEt = finder.castView(view, R.id.et_search, "field 'mSearchEt'");
        // findRequiredView throws if ll_clear is absent, and the view found here gets both the
        // field and a click listener.
        view = finder.findRequiredView(source, R.id.ll_clear, "field 'mClearLayout' and method 'onClick'");
        target.mClearLayout = finder.castView(view, R.id.ll_clear, "field 'mClearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onClick can switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTextView' and method 'onClick'");
        target.mTextView = finder.castView(view, R.id.tv_cancel, "field 'mTextView'");
        // Each clickable view gets its own debouncing listener, so rapid repeat taps on either one
        // produce a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mSearchEt = null;
        target.mClearLayout = null;
        target.mTextView = null;
    }
}
