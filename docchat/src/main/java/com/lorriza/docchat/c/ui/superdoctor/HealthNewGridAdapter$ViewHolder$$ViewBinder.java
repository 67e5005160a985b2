/*
 * Binds HealthNewGridAdapter.ViewHolder to an inflated grid cell: bind looks up desc_tv and
 * new_grid_item as required views and casts them into mTv and mGridItem, and unbind sets both
 * references back to null.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class HealthNewGridAdapter$ViewHolder$$ViewBinder<T extends HealthNewGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.desc_tv, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.desc_tv, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.new_grid_item, "field 'mGridItem'");
    target.mGridItem = finder.castView(view, R.id.new_grid_item, "field 'mGridItem'");
  }

  @Override
  public void unbind(T target) {
    target.mTv = null;
    target.mGridItem = null;
  }
}
