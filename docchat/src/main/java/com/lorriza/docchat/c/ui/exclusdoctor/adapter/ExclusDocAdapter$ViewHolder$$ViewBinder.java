/*
 * Copies the five views of an ExclusDocAdapter row into its holder and clears them again. bind
 * looks each id up with findRequiredView, which stops with the quoted field name if the layout
 * lacks that id, then casts the typed fields; unbind sets the same five fields to null.
 */
package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class ExclusDocAdapter$ViewHolder$$ViewBinder<T extends ExclusDocAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view1 is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view1, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIconIv'");
    target.mIconIv = finder.castView(view, R.id.icon, "field 'mIconIv'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDescTv'");
    target.mDescTv = finder.castView(view, R.id.desc, "field 'mDescTv'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.ll_item, "field 'mItemLayout'");
  }

  @Override
  public void unbind(T target) {
    target.view = null;
    target.mIconIv = null;
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mItemLayout = null;
  }
}
