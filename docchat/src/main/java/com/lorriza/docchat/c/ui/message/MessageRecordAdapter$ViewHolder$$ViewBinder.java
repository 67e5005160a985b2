/*
 * Connects each field of MessageRecordAdapter.ViewHolder to its view in an inflated message record
 * row, and disconnects them again. bind looks up seven views by resource id, casts each to its
 * field's type and assigns it; unbind sets the same seven fields back to null.
 */
package com.lorriza.docchat.c.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MessageRecordAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.docchat.c.ui.message.MessageRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row layout, and its message names the
    // field given in the quoted text.
    view = finder.findRequiredView(source, R.id.msg_avatar, "field 'mMsgAvatarImg'");
    target.mMsgAvatarImg = finder.castView(view, R.id.msg_avatar, "field 'mMsgAvatarImg'");
    view = finder.findRequiredView(source, R.id.msg_name, "field 'mMsgNameTv'");
    target.mMsgNameTv = finder.castView(view, R.id.msg_name, "field 'mMsgNameTv'");
    view = finder.findRequiredView(source, R.id.msg_comment, "field 'mMsgCommentTv'");
    target.mMsgCommentTv = finder.castView(view, R.id.msg_comment, "field 'mMsgCommentTv'");
    view = finder.findRequiredView(source, R.id.msg_zan, "field 'mMsgZanIv'");
    target.mMsgZanIv = finder.castView(view, R.id.msg_zan, "field 'mMsgZanIv'");
    view = finder.findRequiredView(source, R.id.msg_time, "field 'mMsgTimeTv'");
    target.mMsgTimeTv = finder.castView(view, R.id.msg_time, "field 'mMsgTimeTv'");
    view = finder.findRequiredView(source, R.id.msg_image, "field 'mMsgImage'");
    target.mMsgImage = finder.castView(view, R.id.msg_image, "field 'mMsgImage'");
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'mMsgTv'");
    target.mMsgTv = finder.castView(view, R.id.msg_tv, "field 'mMsgTv'");
  }

  /**
   * Clearing each field means the holder no longer keeps references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mMsgAvatarImg = null;
    target.mMsgNameTv = null;
    target.mMsgCommentTv = null;
    target.mMsgZanIv = null;
    target.mMsgTimeTv = null;
    target.mMsgImage = null;
    target.mMsgTv = null;
  }
}
