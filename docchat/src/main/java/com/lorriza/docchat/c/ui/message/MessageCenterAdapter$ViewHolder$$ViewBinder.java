/*
 * Looks up each of the seven views of a message list row by id and stores it in the matching field
 * of the row holder, and unbind later sets the same seven fields back to null.
 */
package com.lorriza.docchat.c.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MessageCenterAdapter$ViewHolder$$ViewBinder<T extends MessageCenterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source. castView checks the view against the field's declared type. So a layout missing any of
   * these ids, or holding a view of the wrong type, stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_message_see, "field 'mMessageSee'");
    target.mMessageSee = (ImageView) finder.castView(view, R.id.iv_message_see, "field 'mMessageSee'");
    view = finder.findRequiredView(source, R.id.tv_message_title, "field 'mMessageTitle'");
    target.mMessageTitle = (TextView) finder.castView(view, R.id.tv_message_title, "field 'mMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'mMessageContent'");
    target.mMessageContent = (TextView) finder.castView(view, R.id.tv_message_content, "field 'mMessageContent'");
    view = finder.findRequiredView(source, R.id.tv_message_time, "field 'mMessageTime'");
    target.mMessageTime = (TextView) finder.castView(view, R.id.tv_message_time, "field 'mMessageTime'");
    view = finder.findRequiredView(source, R.id.iv_message_icon, "field 'mMessageIcon'");
    target.mMessageIcon = (ImageView) finder.castView(view, R.id.iv_message_icon, "field 'mMessageIcon'");
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    // mViewTop is declared as a plain View, so it is assigned without a cast.
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.ll_message, "field 'mMessage'");
    target.mMessage = (LinearLayout) finder.castView(view, R.id.ll_message, "field 'mMessage'");
  }

  /**
   * Clears every reference that bind set, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mMessageSee = null;
    target.mMessageTitle = null;
    target.mMessageContent = null;
    target.mMessageTime = null;
    target.mMessageIcon = null;
    target.mViewTop = null;
    target.mMessage = null;
  }
}
