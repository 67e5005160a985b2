/*
 * Connects each field of the picture-grid row holder to the view with the matching id inside the
 * row, and clears the fields on unbind. A missing id makes findRequiredView fail. castView gives
 * each field its declared type, such as the grid for mPicGrid.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyCollectionNewsAdapter$ViewHolderHigh$$ViewBinder<T extends MyCollectionNewsAdapter.ViewHolderHigh> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.pics, "field 'mPicGrid'");
    // castView turns the found view into the ScrollNormalGridView type that mPicGrid declares.
    target.mPicGrid = finder.castView(view, R.id.pics, "field 'mPicGrid'");
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = finder.findRequiredView(source, R.id.ll_new_tip, "field 'mNewTip'");
    target.mNewTip = finder.castView(view, R.id.ll_new_tip, "field 'mNewTip'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.rl_content, "field 'mContentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls the same five fields that bind filled, so the holder no longer refers to the
    // row's views.
    target.mDetailTv = null;
    target.mPicGrid = null;
    target.mNameTimeTv = null;
    target.mNewTip = null;
    target.mContentLayout = null;
  }
}
