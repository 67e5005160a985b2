/*
 * Fills the six view fields of the single-thumbnail row holder from the inflated row, and clears
 * them on unbind. findRequiredView throws for any missing id, so the layout must provide detail,
 * name_time, pic, ll_new_tip, view_divider and rl_content. castView checks each view against the
 * field's declared type, with pic cast to ImageView and rl_content to RelativeLayout.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewSuperDocAdapter$ViewHolderLow$$ViewBinder<T extends NewSuperDocAdapter.ViewHolderLow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = (View) finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    view = (View) finder.findRequiredView(source, R.id.pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.pic, "field 'mPicIv'");
    view = (View) finder.findRequiredView(source, R.id.ll_new_tip, "field 'mNewRefresh'");
    target.mNewRefresh = finder.castView(view, R.id.ll_new_tip, "field 'mNewRefresh'");
    view = (View) finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    // The divider field is typed as View, so it is stored uncast.
    target.mViewDivider = view;
    view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.rl_content, "field 'mContentLayout'");
  }

  @Override public void unbind(T target) {
    target.mDetailTv = null;
    target.mNameTimeTv = null;
    target.mPicIv = null;
    target.mNewRefresh = null;
    target.mViewDivider = null;
    target.mContentLayout = null;
  }
}
