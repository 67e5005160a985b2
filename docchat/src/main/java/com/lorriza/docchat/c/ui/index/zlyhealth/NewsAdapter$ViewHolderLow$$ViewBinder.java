/*
 * Binds the low news holder's eight view fields onto a row view and nulls them on unbind. Its
 * layout differs from the high holder's only in taking a single image from R.id.pic where that
 * holder has a picture grid. The other seven ids match.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewsAdapter$ViewHolderLow$$ViewBinder<T extends NewsAdapter.ViewHolderLow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mItemLayout'");
    target.mItemLayout = finder.castView(view, R.id.ll_content, "field 'mItemLayout'");
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTimeTv'");
    target.mNameTimeTv = finder.castView(view, R.id.name_time, "field 'mNameTimeTv'");
    // This image id is pic, not the iv_advert_one used by the advert and big-picture holders, so a
    // layout for this holder must define R.id.pic.
    view = finder.findRequiredView(source, R.id.pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.pic, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.ll_new_tip, "field 'mNewRefresh'");
    target.mNewRefresh = finder.castView(view, R.id.ll_new_tip, "field 'mNewRefresh'");
    // Stored uncast because the divider field takes the View as found.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.iv_no_interest, "field 'mNoInterest'");
    target.mNoInterest = finder.castView(view, R.id.iv_no_interest, "field 'mNoInterest'");
    view = finder.findRequiredView(source, R.id.tv_top_status, "field 'mTopStatusView'");
    target.mTopStatusView = finder.castView(view, R.id.tv_top_status, "field 'mTopStatusView'");
  }

  /**
   * Sets each field that bind assigned to null, in the same order, so any access before rebinding
   * sees null.
   */
  @Override public void unbind(T target) {
    target.mItemLayout = null;
    target.mDetailTv = null;
    target.mNameTimeTv = null;
    target.mPicIv = null;
    target.mNewRefresh = null;
    target.mViewDivider = null;
    target.mNoInterest = null;
    target.mTopStatusView = null;
  }
}
