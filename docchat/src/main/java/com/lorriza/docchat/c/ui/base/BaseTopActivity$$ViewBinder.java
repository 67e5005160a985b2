/*
 * Fills BaseTopActivity's top bar fields from a root view. Taps on the left, right, second right
 * and title views go to onTopClick, which picks a hook by view id. BaseTopActivity.setContentView
 * calls bind directly when ButterKnife.bind has left topRight null. unbind nulls the same six
 * fields.
 */
package com.lorriza.docchat.c.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

/**
 * Binds BaseTopActivity's six bar views from the source. findRequiredView fails if any of these
 * ids is missing, so every root passed to bind must contain all six.
 */
public class BaseTopActivity$$ViewBinder<T extends BaseTopActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error raised when the id is missing, naming the
        // field and method that need it.
        view = (View) finder.findRequiredView(source, R.id.top_left, "field 'topLeft' and method 'onTopClick'");
        // castView checks the found view against the field type and fails with the same naming if
        // they differ.
        target.topLeft = finder.castView(view, R.id.top_left, "field 'topLeft'");
        // Each of the four bar views gets its own debounced listener that passes the tapped view
        // on, so onTopClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_right, "field 'topRight' and method 'onTopClick'");
        target.topRight = finder.castView(view, R.id.top_right, "field 'topRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_right_2, "field 'topRight2' and method 'onTopClick'");
        target.topRight2 = finder.castView(view, R.id.top_right_2, "field 'topRight2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_title, "field 'topTitle' and method 'onTopClick'");
        target.topTitle = finder.castView(view, R.id.top_title, "field 'topTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopClick(view);
            }
        });
        // The bar container and the base line get no listener. They are bound only for visibility
        // and colour changes.
        view = (View) finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
        // The base line is typed as a plain View, so no cast is needed.
        target.mTopBaseLine = view;
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners stay attached to the views.
        target.topLeft = null;
        target.topRight = null;
        target.topRight2 = null;
        target.topTitle = null;
        target.topBar = null;
        target.mTopBaseLine = null;
    }
}
