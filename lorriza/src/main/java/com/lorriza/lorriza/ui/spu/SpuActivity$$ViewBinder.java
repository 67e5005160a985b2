package com.lorriza.lorriza.ui.spu;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.consultation.ConsultationActivity$$ViewBinder;

public class SpuActivity$$ViewBinder<T extends SpuActivity> extends ConsultationActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    view.setOnClickListener(new SpuActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.choose_doctor, "method 'onClick'");
    view.setOnClickListener(new SpuActivity$$ViewBinder$4(this, target));
  }
}
