/*
 * Wires the views of UpdateUserInfoActivity to its fields and callbacks through ButterKnife's
 * Finder. The parent binder runs first, then each required view is looked up by id, cast where the
 * field has a narrower type, and stored on the target. Text changes in the name and password
 * fields feed the activity's enable-check callbacks, and the four clickable views all forward to
 * one shared click method. unbind() clears the stored field references again after the parent has
 * cleared its own.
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

public class UpdateUserInfoActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.account.UpdateUserInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * findRequiredView and castView fail with an exception naming the description string when an id
   * is missing from the layout or has the wrong type, so a layout edit that drops one of these ids
   * breaks binding here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameEditText' and method 'setNameChangeListener'");
    target.mNameEditText = finder.castView(view, R.id.name, "field 'mNameEditText'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setNameChangeListener(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.channel_code, "field 'mChannelCodeEditText'");
    target.mChannelCodeEditText = finder.castView(view, R.id.channel_code, "field 'mChannelCodeEditText'");
    view = finder.findRequiredView(source, R.id.channel_code_layout, "field 'mChannelLayout'");
    target.mChannelLayout = view;
    view = finder.findRequiredView(source, R.id.update_layout, "field 'mUpdateLayout'");
    target.mUpdateLayout = finder.castView(view, R.id.update_layout, "field 'mUpdateLayout'");
    view = finder.findRequiredView(source, R.id.gender, "field 'mGenderTv'");
    target.mGenderTv = finder.castView(view, R.id.gender, "field 'mGenderTv'");
    view = finder.findRequiredView(source, R.id.add_channel, "field 'mAddChanel' and method 'setOnClickListener'");
    target.mAddChanel = finder.castView(view, R.id.add_channel, "field 'mAddChanel'");
    // DebouncingOnClickListener drops rapid repeat taps; every clickable view here forwards to the
    // same target.setOnClickListener, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_pwd, "field 'mInputPassword', method 'setPasswordChangeListener', and method 'setNewPassword'");
    target.mInputPassword = finder.castView(view, R.id.et_input_pwd, "field 'mInputPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.setPasswordChangeListener(p0);
        target.setNewPassword(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_look, "field 'mLookPwd' and method 'setOnClickListener'");
    target.mLookPwd = finder.castView(view, R.id.tv_input_look, "field 'mLookPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    target.mTopBaseLine = view;
    view = finder.findRequiredView(source, R.id.view_code_line, "field 'mViewCodeLine'");
    target.mViewCodeLine = view;
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitView' and method 'setOnClickListener'");
    target.mSubmitView = finder.castView(view, R.id.submit, "field 'mSubmitView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    // The sex row is bound only for its click and has no field, which is why unbind does not clear
    // it.
    view = finder.findRequiredView(source, R.id.sex_layout, "method 'setOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
  }

  /**
   * Clears exactly the thirteen fields assigned in bind; the listeners attached in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mNameEditText = null;
    target.mChannelCodeEditText = null;
    target.mChannelLayout = null;
    target.mUpdateLayout = null;
    target.mGenderTv = null;
    target.mAddChanel = null;
    target.mInputPassword = null;
    target.mLookPwd = null;
    target.mTopBar = null;
    target.mTopLeft = null;
    target.mTopBaseLine = null;
    target.mViewCodeLine = null;
    target.mSubmitView = null;
  }
}
