/*
 * Binds the row holder's view fields for the dynamic feed adapter and later clears them. bind
 * looks up each view by resource id in the given source and casts it to the type of the field it
 * fills. unbind nulls the same fields, so the holder stops pointing at that row's views. The
 * quoted descriptions name the field in the error ButterKnife raises when a required view is
 * absent.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.view.ScrollGridView;

public class dynamicAdapter$ViewHolder$$ViewBinder<T extends dynamicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field needs a view with its id in the row layout, or the lookup fails at this point.
   * Fields typed as TextView, ImageView or ScrollGridView go through castView to match their
   * declared types.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_dynamic_image, "field 'mImageHead'");
    target.mImageHead = finder.castView(view, R.id.iv_dynamic_image, "field 'mImageHead'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_dynamic_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_dynamic_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.first_title, "field 'mFirstTitleTv'");
    target.mFirstTitleTv = finder.castView(view, R.id.first_title, "field 'mFirstTitleTv'");
    view = finder.findRequiredView(source, R.id.body_text, "field 'mBodyTv'");
    target.mBodyTv = finder.castView(view, R.id.body_text, "field 'mBodyTv'");
    view = finder.findRequiredView(source, R.id.single_iv, "field 'mSingleIv'");
    target.mSingleIv = finder.castView(view, R.id.single_iv, "field 'mSingleIv'");
    view = finder.findRequiredView(source, R.id.gv_dynamic, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_dynamic, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.show_all, "field 'mShowAllTv'");
    target.mShowAllTv = finder.castView(view, R.id.show_all, "field 'mShowAllTv'");
    view = finder.findRequiredView(source, R.id.location, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.location, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.zan, "field 'zan'");
    // zan, share, comment and mClickLayout are declared as plain View, so the found view is stored
    // without a cast.
    target.zan = view;
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = view;
    view = finder.findRequiredView(source, R.id.share_tv, "field 'mShareTv'");
    target.mShareTv = finder.castView(view, R.id.share_tv, "field 'mShareTv'");
    view = finder.findRequiredView(source, R.id.zan_tv, "field 'mZanTv'");
    target.mZanTv = finder.castView(view, R.id.zan_tv, "field 'mZanTv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv'");
    target.mCommentTv = finder.castView(view, R.id.comment_tv, "field 'mCommentTv'");
    view = finder.findRequiredView(source, R.id.iv_dynamic_arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.iv_dynamic_arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.text_layout, "field 'mClickLayout'");
    target.mClickLayout = view;
  }

  /**
   * Clears every field that bind sets, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mImageHead = null;
    target.mName = null;
    target.mTime = null;
    target.mFirstTitleTv = null;
    target.mBodyTv = null;
    target.mSingleIv = null;
    target.mGridView = null;
    target.mShowAllTv = null;
    target.mLocationTv = null;
    target.zan = null;
    target.share = null;
    target.comment = null;
    target.mShareTv = null;
    target.mZanTv = null;
    target.mCommentTv = null;
    target.mArrow = null;
    target.mClickLayout = null;
  }
}
