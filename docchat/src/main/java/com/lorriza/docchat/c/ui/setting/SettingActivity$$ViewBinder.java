/*
 * Wires SettingActivity's views after the base screen's own bindings. Each required view id is
 * looked up in the source view tree. Four of them are cast into the activity's TextView fields,
 * and eight get click listeners that all forward to the single onClick(View) handler, which tells
 * them apart by id. bind must run before the activity reads those fields. unbind lets the base
 * class release its references and then clears the four fields.
 */
package com.lorriza.docchat.c.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.setting.SettingActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the shared top-bar views are in place before this screen's
    // own views are looked up.
    super.bind(finder, target, source);

    View view;
    // The quoted description is used only in the error raised when the layout has no view with
    // this id, so a renamed id fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.current_version, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.current_version, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status, "field 'mStatusTextView'");
    // One lookup serves both the field and the click listener, so the status switch and the
    // password row each need only a single search of the view tree.
    view = finder.findRequiredView(source, R.id.status_switch, "field 'mStatusSwitchTextView' and method 'onClick'");
    target.mStatusSwitchTextView = finder.castView(view, R.id.status_switch, "field 'mStatusSwitchTextView'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap cannot open two dialogs or start two screens.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set_change_pwd, "field 'mSetChangeShow' and method 'onClick'");
    target.mSetChangeShow = finder.castView(view, R.id.tv_set_change_pwd, "field 'mSetChangeShow'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views bound only for a click are not stored on the activity; the listener attached here is
    // the only link from them to onClick.
    view = finder.findRequiredView(source, R.id.contact_call_us, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_private, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_offline, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the four field references are cleared; the listeners set in bind stay on their views.
    target.mVersionTextView = null;
    target.mStatusTextView = null;
    target.mStatusSwitchTextView = null;
    target.mSetChangeShow = null;
  }
}
