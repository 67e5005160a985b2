package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class EHRActivity$$ViewBinder<T extends EHRActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.top_rl_left, "method 'onClick'");
        view.setOnClickListener(new EHRActivityClickListener1(this, target));
        view = finder.findRequiredView(source, R.id.top_title_text, "method 'onClick'");
        view.setOnClickListener(new EHRActivityClickListener2(this, target));
        view = finder.findRequiredView(source, R.id.top_right_btn, "method 'onClick'");
        view.setOnClickListener(new EHRActivityClickListener3(this, target));
        view = finder.findRequiredView(source, R.id.top_right_layout, "method 'onClick'");
        view.setOnClickListener(new EHRActivityClickListener4(this, target));
    }
}
