package com.lorriza.docchat.c.ui.message;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MessageDetailActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.message.MessageDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.avatar, "field 'mAvatarImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNumTv'");
    target.mNumTv = finder.castView(view, R.id.num, "field 'mNumTv'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.time, "field 'mTimeTv'");
    // The single image is both a field and a click source handled by onClick.
    view = finder.findRequiredView(source, R.id.single_iv, "field 'mSingleIv' and method 'onClick'");
    target.mSingleIv = finder.castView(view, R.id.single_iv, "field 'mSingleIv'");
    // Debounced: further clicks are ignored until the current one has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.img_gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.mScrollFather, "field 'mParentView'");
    target.mParentView = finder.castView(view, R.id.mScrollFather, "field 'mParentView'");
    // The message text is bound as a field and also gets a long-click handler.
    view = finder.findRequiredView(source, R.id.message_txt, "field 'mMessageTxt' and method 'CopyMark'");
    target.mMessageTxt = finder.castView(view, R.id.message_txt, "field 'mMessageTxt'");
    // The long click is not debounced, and its result is whatever CopyMark returns.
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override public boolean onLongClick(
          android.view.View p0
        ) {
          // Returning true consumes the long press; false lets the view run its default long-press
          // handling.
          return target.CopyMark();
        }
      });
    // Click only; onClick must handle R.id.top_right.
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Click only, sent to the same onClick.
    view = finder.findRequiredView(source, R.id.todo_info, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the eight bound fields; the click and long-click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mAvatarImg = null;
    target.mNameTv = null;
    target.mNumTv = null;
    target.mTimeTv = null;
    target.mSingleIv = null;
    target.mGridView = null;
    target.mParentView = null;
    target.mMessageTxt = null;
  }
}
