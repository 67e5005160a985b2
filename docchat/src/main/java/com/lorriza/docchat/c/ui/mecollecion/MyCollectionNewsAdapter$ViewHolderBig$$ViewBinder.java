/*
 * Connects each field of a big-picture row holder to the view with the same id inside the row, and
 * clears those fields again on unbind. findRequiredView fails when the id is missing from the row.
 * castView converts the found view to the field's declared type.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyCollectionNewsAdapter$ViewHolderBig$$ViewBinder<T extends MyCollectionNewsAdapter.ViewHolderBig> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content_advert, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.ll_content_advert, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.iv_advert_one, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.iv_advert_one, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.tv_big_pic_num, "field 'mPicNum'");
    target.mPicNum = finder.castView(view, R.id.tv_big_pic_num, "field 'mPicNum'");
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // mViewDivider is declared as a plain View, so the found view is stored without castView.
    target.mViewDivider = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the holder's references to the row's views once the row is
    // unbound.
    target.mContentLayout = null;
    target.mDetailTv = null;
    target.mPicIv = null;
    target.mPicNum = null;
    target.mNameTimeTv = null;
    target.mViewDivider = null;
  }
}
