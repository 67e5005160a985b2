/*
 * Binds the views and click handlers that CommentReplyActivity declares through ButterKnife. Each
 * bind call first runs the base screen's bindings, then fills the title field and routes two
 * buttons to the activity's OnClick method.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class CommentReplyActivity$$ViewBinder<T extends CommentReplyActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Looks up tv_title and casts it into mTitleTV. It then hooks tv_comment and iv_close to
   * target.OnClick, where the view id picks the action. findRequiredView fails at bind time if the
   * layout lacks any of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    // Both buttons use DebouncingOnClickListener, so rapid repeated taps are dropped instead of
    // each one opening a dialog or closing the screen.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the field binding is nulled here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTitleTV = null;
  }
}
