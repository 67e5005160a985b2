/*
 * Fills the seven view fields of a reply row holder from its layout and clears them again. bind
 * looks up each id with findRequiredView, which fails on a missing view, then castView assigns the
 * view to the field. The description string names the field in any such failure. unbind sets every
 * field back to null.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class DoctorCommentReplyAdapter$ViewHolder$$ViewBinder<T extends DoctorCommentReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The image field uses the tv_head id, so the layout must give an ImageView that id or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.tv_head, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.tv_head, "field 'mHeadIv'");

    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.tv_name, "field 'mNameTv'");

    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.tv_content, "field 'mContentTv'");

    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTV'");
    target.mDeleteTV = finder.castView(view, R.id.tv_delete, "field 'mDeleteTV'");

    view = finder.findRequiredView(source, R.id.ll_approve, "field 'mApproveLayout'");
    target.mApproveLayout = finder.castView(view, R.id.ll_approve, "field 'mApproveLayout'");

    view = finder.findRequiredView(source, R.id.iv_approve, "field 'mApproveIv'");
    target.mApproveIv = finder.castView(view, R.id.iv_approve, "field 'mApproveIv'");

    view = finder.findRequiredView(source, R.id.tv_num, "field 'mApproveNum'");
    target.mApproveNum = finder.castView(view, R.id.tv_num, "field 'mApproveNum'");
  }

  @Override public void unbind(T target) {
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mContentTv = null;
    target.mDeleteTV = null;
    target.mApproveLayout = null;
    target.mApproveIv = null;
    target.mApproveNum = null;
  }
}
