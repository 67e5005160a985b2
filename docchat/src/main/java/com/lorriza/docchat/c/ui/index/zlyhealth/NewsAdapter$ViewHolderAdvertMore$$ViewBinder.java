/*
 * Binds the multi-picture advert holder's four fields, including the picture grid, to views in a
 * row and clears them on unbind. Lookups run in a fixed order and each is required, so a layout
 * missing any of detail, pics, name_time or iv_no_interest fails at the first absent id.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.view.ScrollNormalGridView;

public class NewsAdapter$ViewHolderAdvertMore$$ViewBinder<T extends NewsAdapter.ViewHolderAdvertMore> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.pics, "field 'mPicGrid'");
    target.mPicGrid = finder.castView(view, R.id.pics, "field 'mPicGrid'");
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = finder.findRequiredView(source, R.id.iv_no_interest, "field 'mNoInterest'");
    target.mNoInterest = finder.castView(view, R.id.iv_no_interest, "field 'mNoInterest'");
  }

  /**
   * Clears exactly the fields that bind set and leaves the target's other state untouched.
   */
  @Override public void unbind(T target) {
    target.mDetailTv = null;
    target.mPicGrid = null;
    target.mNameTimeTv = null;
    target.mNoInterest = null;
  }
}
