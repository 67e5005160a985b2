/*
 * Copies eight row views into the matching fields of a DoctorCommentsAdapter.ViewHolder and later
 * clears them. bind resolves each id against the source through the Finder and casts the view to
 * the field's declared type. unbind nulls the same eight fields, so the two lists must stay in
 * step whenever a field is added or removed.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class DoctorCommentsAdapter$ViewHolder$$ViewBinder<T extends DoctorCommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and carries the field's description, so a missing id or a view of the
   * wrong type is reported against that field name. For example, ll_approve must be a LinearLayout
   * and tv_num must be a TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mUserHeadIv'");
    target.mUserHeadIv = (ImageView) finder.castView(view, R.id.iv_user_head, "field 'mUserHeadIv'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.tv_user_comment, "field 'mUserComments'");
    target.mUserComments = (TextView) finder.castView(view, R.id.tv_user_comment, "field 'mUserComments'");
    view = finder.findRequiredView(source, R.id.tv_comment_back, "field 'mCommentBackTv'");
    target.mCommentBackTv = (TextView) finder.castView(view, R.id.tv_comment_back, "field 'mCommentBackTv'");
    view = finder.findRequiredView(source, R.id.tv_user_delete, "field 'mUserDeleteTV'");
    target.mUserDeleteTV = (TextView) finder.castView(view, R.id.tv_user_delete, "field 'mUserDeleteTV'");
    view = finder.findRequiredView(source, R.id.ll_approve, "field 'mApproveLayout'");
    target.mApproveLayout = (LinearLayout) finder.castView(view, R.id.ll_approve, "field 'mApproveLayout'");
    view = finder.findRequiredView(source, R.id.iv_approve, "field 'mApproveIv'");
    target.mApproveIv = (ImageView) finder.castView(view, R.id.iv_approve, "field 'mApproveIv'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mApproveTv'");
    target.mApproveTv = (TextView) finder.castView(view, R.id.tv_num, "field 'mApproveTv'");
  }

  /**
   * After this the holder keeps no view references until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mUserHeadIv = null;
    target.mUserNameTv = null;
    target.mUserComments = null;
    target.mCommentBackTv = null;
    target.mUserDeleteTV = null;
    target.mApproveLayout = null;
    target.mApproveIv = null;
    target.mApproveTv = null;
  }
}
