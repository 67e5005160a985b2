/*
 * Wires the five views of MyAllowanceAdapter.ViewHolder from a claim row: bind finds each id in
 * the source, failing if one is missing, and casts it into its field, and unbind clears every
 * field so the holder lets go of the views.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyAllowanceAdapter$ViewHolder$$ViewBinder<T extends MyAllowanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field in the error raised when an id is not found.
    view = finder.findRequiredView(source, R.id.tv_allowance_name, "field 'mAllowanceName'");
    target.mAllowanceName = finder.castView(view, R.id.tv_allowance_name, "field 'mAllowanceName'");
    view = finder.findRequiredView(source, R.id.tv_allowance_price, "field 'mAllowancePrice'");
    target.mAllowancePrice = finder.castView(view, R.id.tv_allowance_price, "field 'mAllowancePrice'");
    view = finder.findRequiredView(source, R.id.tv_allowance_time, "field 'mAllowanceTime'");
    target.mAllowanceTime = finder.castView(view, R.id.tv_allowance_time, "field 'mAllowanceTime'");
    view = finder.findRequiredView(source, R.id.tv_allowance_status, "field 'mAllowanceStatus'");
    target.mAllowanceStatus = finder.castView(view, R.id.tv_allowance_status, "field 'mAllowanceStatus'");
    // mAllowanceLayout is cast to RelativeLayout, so the rl_my_allowance view in the layout has to
    // be one.
    view = finder.findRequiredView(source, R.id.rl_my_allowance, "field 'mAllowanceLayout'");
    target.mAllowanceLayout = finder.castView(view, R.id.rl_my_allowance, "field 'mAllowanceLayout'");
  }

  @Override public void unbind(T target) {
    target.mAllowanceName = null;
    target.mAllowancePrice = null;
    target.mAllowanceTime = null;
    target.mAllowanceStatus = null;
    target.mAllowanceLayout = null;
  }
}
