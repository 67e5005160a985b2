/*
 * Connects WebViewShareActivity's view fields and handlers to its inflated layout. bind first lets
 * the parent binder attach its own views. It then looks up each id in source, casts the view into
 * the matching target field, and attaches listeners that forward clicks to target.onClick and
 * comment text changes to target.setNumberChangeListener. unbind clears the same ten fields after
 * the parent does, so those fields are null again until the next bind.
 */
package com.lorriza.docchat.c.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * T is bounded to WebViewShareActivity so the assignments below can reach that activity's
 * package-visible fields from this same package.
 */
public class WebViewShareActivity$$ViewBinder<T extends WebViewShareActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups here so that views handled by the parent binder are bound before
    // these.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the id is absent, so every id below
    // must exist in the inflated layout; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.rl_bottom, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'mCollectView' and method 'onClick'");
    target.mCollectView = finder.castView(view, R.id.iv_collect, "field 'mCollectView'");
    // DebouncingOnClickListener drops clicks that come in quick succession. Every click route in
    // this method ends in the single target.onClick, which switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'mCommentNumView'");
    target.mCommentNumView = finder.castView(view, R.id.tv_comment_num, "field 'mCommentNumView'");
    view = finder.findRequiredView(source, R.id.rl_input_comment, "field 'mInputCommentLayout'");
    target.mInputCommentLayout = finder.castView(view, R.id.rl_input_comment, "field 'mInputCommentLayout'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentEditText' and method 'setNumberChangeListener'");
    target.mCommentEditText = finder.castView(view, R.id.et_comment, "field 'mCommentEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
          target.setNumberChangeListener(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
    view = finder.findRequiredView(source, R.id.tv_publish_comment, "field 'mPublishTextView' and method 'onClick'");
    target.mPublishTextView = finder.castView(view, R.id.tv_publish_comment, "field 'mPublishTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mRefreshBtn' and method 'onClick'");
    target.mRefreshBtn = finder.castView(view, R.id.refresh_btn, "field 'mRefreshBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'mParentLayout'");
    target.mParentLayout = finder.castView(view, R.id.rl_parent, "field 'mParentLayout'");
    // These three ids get click handling only. No field holds them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.iv_transmit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The parent's fields are cleared first, then the ten fields bound above; the listeners stay
    // attached to the views themselves.
    super.unbind(target);

    target.mWebView = null;
    target.mTopLeft = null;
    target.mBottomLayout = null;
    target.mCollectView = null;
    target.mCommentNumView = null;
    target.mInputCommentLayout = null;
    target.mCommentEditText = null;
    target.mPublishTextView = null;
    target.mRefreshBtn = null;
    target.mParentLayout = null;
  }
}
