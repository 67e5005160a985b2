/*
 * ButterKnife binder for MyConditionDesAdapter.ViewHolder: bind finds the required
 * iv_condition_pic view, casts it to ImageView and stores it in mPic, and unbind clears that
 * reference.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyConditionDesAdapter$ViewHolder$$ViewBinder<T extends MyConditionDesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_condition_pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.iv_condition_pic, "field 'mPic'");
  }

  @Override
  public void unbind(T target) {
    target.mPic = null;
  }
}
