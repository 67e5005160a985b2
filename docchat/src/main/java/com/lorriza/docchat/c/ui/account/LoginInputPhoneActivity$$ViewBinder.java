/*
 * Binds the login screen's views into LoginInputPhoneActivity fields and routes their events to
 * the activity's handlers, after the base binder has bound its own views. Each required view is
 * looked up by id, cast and stored. The phone field forwards every text change to
 * setNumberChangeListener. Five clickable views send debounced clicks to the single
 * setOnClickListener, which tells them apart by view id, and unbind clears the stored fields after
 * the base class clears its own.
 */
package com.lorriza.docchat.c.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class LoginInputPhoneActivity$$ViewBinder<T extends LoginInputPhoneActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base-class views are bound before this screen's views.
    super.bind(finder, target, source);

    View view;
    // The quoted text only labels the failure that findRequiredView raises when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhoneEditText' and method 'setNumberChangeListener'");
    target.mPhoneEditText = finder.castView(view, R.id.phone, "field 'mPhoneEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged is forwarded and the other two callbacks are empty, so the handler
      // receives the full current text after every edit.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setNumberChangeListener(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.get_authcode, "field 'mGetAuthTv' and method 'setOnClickListener'");
    target.mGetAuthTv = finder.castView(view, R.id.get_authcode, "field 'mGetAuthTv'");
    // A debounced listener drops a second tap that lands right after the first, so a quick double
    // tap does not call the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    // This view is kept as a plain View, so no cast is needed.
    target.mTopBaseLine = view;
    // This view and the three social-login views are not stored in fields; they only feed clicks
    // to the shared handler.
    view = finder.findRequiredView(source, R.id.tv_password_login, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_weibo_login, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_qq_login, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_weixin_login, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setOnClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the references set in bind, so the activity no longer holds these views after
    // unbinding.
    target.mPhoneEditText = null;
    target.mGetAuthTv = null;
    target.mAvatar = null;
    target.mTopBar = null;
    target.mTopLeft = null;
    target.mTopBaseLine = null;
  }
}
