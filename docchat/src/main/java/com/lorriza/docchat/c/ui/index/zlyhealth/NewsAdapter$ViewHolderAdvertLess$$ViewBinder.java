/*
 * Wires the advert holder's five view fields to children of a row view and clears them again. bind
 * looks up each id in source, casts the view to the field's type and stores it on the target.
 * unbind nulls the same five fields, so a holder must be bound before its fields are read.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewsAdapter$ViewHolderAdvertLess$$ViewBinder<T extends NewsAdapter.ViewHolderAdvertLess> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from source, or the view cannot be cast,
   * ButterKnife fails and the quoted text names the field in its error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = finder.findRequiredView(source, R.id.iv_advert_one, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.iv_advert_one, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.ll_content_advert, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.ll_content_advert, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.iv_no_interest, "field 'mNoInterest'");
    target.mNoInterest = finder.castView(view, R.id.iv_no_interest, "field 'mNoInterest'");
  }

  @Override public void unbind(T target) {
    target.mDetailTv = null;
    target.mNameTimeTv = null;
    target.mPicIv = null;
    target.mContentLayout = null;
    target.mNoInterest = null;
  }
}
