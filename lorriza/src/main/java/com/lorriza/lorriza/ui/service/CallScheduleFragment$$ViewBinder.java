package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

public class CallScheduleFragment$$ViewBinder<T extends com.lorriza.lorriza.ui.service.CallScheduleFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tips, "field 'mTipsText'");
        target.mTipsText = finder.castView(view, R.id.tips, "field 'mTipsText'");
        view = finder.findRequiredView(source, R.id.service_list, "field 'mList'");
        target.mList = finder.castView(view, R.id.service_list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.todo, "field 'mTodoBtn' and method 'onClick'");
        target.mTodoBtn = finder.castView(view, R.id.todo, "field 'mTodoBtn'");
        // The debouncing listener drops rapid repeated taps, so one double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTipsText = null;
        target.mList = null;
        target.mTodoBtn = null;
    }
}
