/*
 * Connects each field of the single-picture row holder to the view with the matching id inside the
 * row, and nulls those fields on unbind. A required id that is absent from the row makes
 * findRequiredView fail. castView gives each field its declared type.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyCollectionNewsAdapter$ViewHolderLow$$ViewBinder<T extends MyCollectionNewsAdapter.ViewHolderLow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    // The single thumbnail is bound from R.id.pic, while the big-picture holder binds its image
    // from R.id.iv_advert_one.
    view = finder.findRequiredView(source, R.id.pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.pic, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.ll_new_tip, "field 'mNewTip'");
    target.mNewTip = finder.castView(view, R.id.ll_new_tip, "field 'mNewTip'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.rl_content, "field 'mContentLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mDetailTv = null;
    target.mNameTimeTv = null;
    target.mPicIv = null;
    target.mNewTip = null;
    target.mContentLayout = null;
  }
}
