/*
 * Wires AllowanceImgsAdapter.ViewHolder to its row: bind looks up the iv_allowance_pic view in the
 * source and casts it into mPic, failing if it is absent, and unbind clears mPic so the holder
 * drops the view.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class AllowanceImgsAdapter$ViewHolder$$ViewBinder<T extends AllowanceImgsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_allowance_pic, "field 'mPic'");
    target.mPic = finder.castView(view, R.id.iv_allowance_pic, "field 'mPic'");
  }

  @Override public void unbind(T target) {
    target.mPic = null;
  }
}
