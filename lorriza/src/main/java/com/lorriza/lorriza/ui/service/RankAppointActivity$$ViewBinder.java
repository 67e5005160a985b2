/*
 * Binds RankAppointActivity's seven view fields and its click handler, after the parent binder has
 * done its own binding. The three clickable views (hd_filter, rank_filter and mask) get debounced
 * listeners that all forward to the activity's single onClick. The ImageView and TextView fields
 * go through castView, while the plain View fields take the found view as is. unbind calls the
 * parent's unbind and then sets the same seven fields back to null.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class RankAppointActivity$$ViewBinder<T extends RankAppointActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first, so inherited fields are set before this activity's own
        // fields are filled.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails, reporting the quoted field and method text, when the layout has
        // no view with this id.
        view = finder.findRequiredView(source, R.id.hd_filter, "field 'mHDFilterBtn' and method 'onClick'");
        target.mHDFilterBtn = view;
        // Repeated taps that arrive in quick succession are dropped before reaching
        // target.onClick, which tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hd_text, "field 'mHDTextView'");
        target.mHDTextView = finder.castView(view, R.id.hd_text, "field 'mHDTextView'");
        view = finder.findRequiredView(source, R.id.rank_filter, "field 'mRankFilterBtn' and method 'onClick'");
        target.mRankFilterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rank_text, "field 'mRankTextView'");
        target.mRankTextView = finder.castView(view, R.id.rank_text, "field 'mRankTextView'");
        view = finder.findRequiredView(source, R.id.hd_filter_arrow, "field 'mHDArrow'");
        target.mHDArrow = finder.castView(view, R.id.hd_filter_arrow, "field 'mHDArrow'");
        view = finder.findRequiredView(source, R.id.rank_filter_arrow, "field 'mRkArrow'");
        target.mRkArrow = finder.castView(view, R.id.rank_filter_arrow, "field 'mRkArrow'");
        view = finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
        target.mMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields after the parent's unbind leaves the activity holding no references
        // to these views.
        super.unbind(target);

        target.mHDFilterBtn = null;
        target.mHDTextView = null;
        target.mRankFilterBtn = null;
        target.mRankTextView = null;
        target.mHDArrow = null;
        target.mRkArrow = null;
        target.mMaskView = null;
    }
}
