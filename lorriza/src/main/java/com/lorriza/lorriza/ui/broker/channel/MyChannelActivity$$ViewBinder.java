/*
 * Attaches MyChannelActivity's radio group, two radio buttons and add button to their layout views
 * after the parent binder runs. Add-button clicks go through a debouncing listener to the
 * activity's onClick. unbind clears the same four fields after the parent's cleanup.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopBarActivity$$ViewBinder;

public class MyChannelActivity$$ViewBinder<T extends MyChannelActivity> extends BaseTopBarActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.radio_left, "field 'mLeftRadioBtn'");
    target.mLeftRadioBtn = finder.castView(view, R.id.radio_left, "field 'mLeftRadioBtn'");
    view = finder.findRequiredView(source, R.id.radio_right, "field 'mRightRadioBtn'");
    target.mRightRadioBtn = finder.castView(view, R.id.radio_right, "field 'mRightRadioBtn'");
    // One lookup serves both the field and the click listener, so the description text names both
    // in any failure.
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddBtn' and method 'onClick'");
    target.mAddBtn = finder.castView(view, R.id.add_button, "field 'mAddBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mRadioGroup = null;
    target.mLeftRadioBtn = null;
    target.mRightRadioBtn = null;
    target.mAddBtn = null;
  }
}
