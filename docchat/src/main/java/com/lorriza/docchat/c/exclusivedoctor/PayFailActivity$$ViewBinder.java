package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class PayFailActivity$$ViewBinder<T extends PayFailActivity> extends BaseTopActivity$$ViewBinder<T> {
    /**
     * Binds the views and click listeners of the given target.
     *
     * @param target Target class for view binding.
     * @param source The view source.
     * @param finder Interface to simplify working with the view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // tv_phone gets both the field and the click handler. tv_refresh only gets the click
        // handler.
        view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'mPhoneTv' and method 'setOnClickListener'");
        target.mPhoneTv = (TextView) finder.castView(view, R.id.tv_phone, "field 'mPhoneTv'");
        // DebouncingOnClickListener ignores repeat clicks that arrive right after one is handled.
        // This prevents duplicate status queries or calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_refresh, "method 'setOnClickListener'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
    }

    /**
     * Unbinds views that were bound to the given target with {@link ButterKnife.Finder}.
     *
     * @param target Target class for view unbinding.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the field is cleared. The click listeners stay attached to the views.
        target.mPhoneTv = null;
    }
}
