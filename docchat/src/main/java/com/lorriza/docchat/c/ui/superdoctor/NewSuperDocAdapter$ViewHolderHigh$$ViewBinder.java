/*
 * Fills the six view fields of the multi-picture row holder from the inflated row, and clears them
 * again on unbind. Each lookup goes through findRequiredView, which throws when an id is absent.
 * The layout used for this holder therefore has to provide detail, pics, name_time, ll_new_tip,
 * view_divider and rl_content. castView then checks each view against its field type; for pics
 * that type is ScrollNormalGridView.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.view.ScrollNormalGridView;

public class NewSuperDocAdapter$ViewHolderHigh$$ViewBinder<T extends NewSuperDocAdapter.ViewHolderHigh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = (View) finder.findRequiredView(source, R.id.pics, "field 'mPicGrid'");
    target.mPicGrid = finder.castView(view, R.id.pics, "field 'mPicGrid'");
    view = (View) finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.ll_new_tip, "field 'mNewRefresh'");
    target.mNewRefresh = finder.castView(view, R.id.ll_new_tip, "field 'mNewRefresh'");
    view = (View) finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // The divider field is typed as View, so no cast is needed.
    target.mViewDivider = view;
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.rl_content, "field 'mContentLayout'");
  }

  @Override public void unbind(T target) {
    target.mDetailTv = null;
    target.mPicGrid = null;
    target.mNameTimeTv = null;
    target.mNewRefresh = null;
    target.mViewDivider = null;
    target.mContentLayout = null;
  }
}
