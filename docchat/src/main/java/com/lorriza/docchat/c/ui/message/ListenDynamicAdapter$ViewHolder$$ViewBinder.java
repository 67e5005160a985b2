/*
 * Binds the fourteen view fields of ListenDynamicAdapter's ViewHolder from a row view: header
 * image and name, arrow, content text, image grid, single image, time, title and top layouts, the
 * first and recommend labels and a logo image. No click listeners are attached, so row interaction
 * is handled elsewhere. Each lookup is required, so a row layout missing any of these ids fails to
 * bind.
 */
package com.lorriza.docchat.c.ui.message;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ListenDynamicAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.docchat.c.ui.message.ListenDynamicAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * source is the inflated row view, so each id is searched within that row only.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required id and casts it to the field's declared type; a type mismatch
    // fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.iv_dynamic_image, "field 'mImageHead'");
    target.mImageHead = finder.castView(view, R.id.iv_dynamic_image, "field 'mImageHead'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_dynamic_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.iv_dynamic_arrow, "field 'mArrow'");
    target.mArrow = finder.castView(view, R.id.iv_dynamic_arrow, "field 'mArrow'");
    view = finder.findRequiredView(source, R.id.tv_my_content, "field 'mMyContent'");
    target.mMyContent = finder.castView(view, R.id.tv_my_content, "field 'mMyContent'");
    // The grid and the single image are both always bound; which one shows is decided by the
    // adapter.
    view = finder.findRequiredView(source, R.id.gv_dynamic, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_dynamic, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.single_iv, "field 'mSingleIv'");
    target.mSingleIv = finder.castView(view, R.id.single_iv, "field 'mSingleIv'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_dynamic_time, "field 'mTime'");
    // Container layouts are bound as fields too, so the holder can show or hide whole groups.
    view = finder.findRequiredView(source, R.id.text_layout, "field 'mTextLayout'");
    target.mTextLayout = finder.castView(view, R.id.text_layout, "field 'mTextLayout'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_first, "field 'mFirst'");
    target.mFirst = finder.castView(view, R.id.tv_dynamic_first, "field 'mFirst'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_recommend, "field 'mRecommend'");
    target.mRecommend = finder.castView(view, R.id.tv_dynamic_recommend, "field 'mRecommend'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_dynamic_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.ll_dynamic_title, "field 'mLinearLayoutTitle'");
    target.mLinearLayoutTitle = finder.castView(view, R.id.ll_dynamic_title, "field 'mLinearLayoutTitle'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'mLinearLayoutTop'");
    target.mLinearLayoutTop = finder.castView(view, R.id.ll_top, "field 'mLinearLayoutTop'");
    // Last lookup; adding a new view means a new id in the row layout and a matching field.
    view = finder.findRequiredView(source, R.id.iv_red_logo_show, "field 'mIvRedShow'");
    target.mIvRedShow = finder.castView(view, R.id.iv_red_logo_show, "field 'mIvRedShow'");
  }

  /**
   * Nulls all fourteen fields so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mImageHead = null;
    target.mName = null;
    target.mArrow = null;
    target.mMyContent = null;
    target.mGridView = null;
    target.mSingleIv = null;
    target.mTime = null;
    target.mTextLayout = null;
    target.mFirst = null;
    target.mRecommend = null;
    target.mTitle = null;
    target.mLinearLayoutTitle = null;
    target.mLinearLayoutTop = null;
    target.mIvRedShow = null;
  }
}
