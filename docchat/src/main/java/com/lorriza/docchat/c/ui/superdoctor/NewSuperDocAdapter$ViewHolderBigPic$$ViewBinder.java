/*
 * Binds the big-picture row holder to its views. bind looks up each of the eight ids in the
 * inflated row through the Finder, casts the view to the holder field's declared type and stores
 * it, and unbind clears the same eight fields. The holder's constructor reaches bind through
 * ButterKnife.bind(this, view). findRequiredView throws an exception naming the quoted field when
 * an id is absent, so the row layout must contain all eight ids.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewSuperDocAdapter$ViewHolderBigPic$$ViewBinder<T extends NewSuperDocAdapter.ViewHolderBigPic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = (View) finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.iv_advert_one, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.iv_advert_one, "field 'mPicIv'");
    view = (View) finder.findRequiredView(source, R.id.ll_content_advert, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.ll_content_advert, "field 'mContentLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_big_pic_num, "field 'mPicNum'");
    target.mPicNum = finder.castView(view, R.id.tv_big_pic_num, "field 'mPicNum'");
    view = (View) finder.findRequiredView(source, R.id.ll_new_tip, "field 'mNewRefresh'");
    target.mNewRefresh = finder.castView(view, R.id.ll_new_tip, "field 'mNewRefresh'");
    view = (View) finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // The divider field is declared as a plain View, so the found view is stored without a cast.
    target.mViewDivider = view;
    view = (View) finder.findRequiredView(source, R.id.tv_top_status, "field 'mTopStatusView'");
    target.mTopStatusView = finder.castView(view, R.id.tv_top_status, "field 'mTopStatusView'");
  }

  /**
   * Nulling every bound field lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mDetailTv = null;
    target.mNameTimeTv = null;
    target.mPicIv = null;
    target.mContentLayout = null;
    target.mPicNum = null;
    target.mNewRefresh = null;
    target.mViewDivider = null;
    target.mTopStatusView = null;
  }
}
