/*
 * Wires FamilyContactInfoActivity's views to its fields and click handling. bind first lets the
 * parent binder attach its own views. It then looks up each required id under source and casts the
 * view into the matching target field. For four ids it installs a debouncing listener that
 * forwards to target.onClick, which tells the views apart by id. unbind clears the eight fields
 * again after the parent's unbind has run.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class FamilyContactInfoActivity$$ViewBinder<T extends FamilyContactInfoActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so any views the base screen declares are set before this
    // screen's own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description rather than returning null when an id is
    // absent, so a layout missing any of these ids stops binding here.
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'mNameEt'");
    target.mNameEt = (EditText) finder.castView(view, R.id.et_name, "field 'mNameEt'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'");
    target.mPhoneEt = (EditText) finder.castView(view, R.id.et_phone, "field 'mPhoneEt'");
    view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'");
    target.mSexTv = (TextView) finder.castView(view, R.id.tv_sex, "field 'mSexTv'");
    view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTv'");
    target.mAgeTv = (TextView) finder.castView(view, R.id.tv_age, "field 'mAgeTv'");
    view = (View) finder.findRequiredView(source, R.id.rl_clear_name, "field 'mClearNameLayout' and method 'onClick'");
    target.mClearNameLayout = (RelativeLayout) finder.castView(view, R.id.rl_clear_name, "field 'mClearNameLayout'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on the clear button
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_clear_phone, "field 'mClearPhoneLayout' and method 'onClick'");
    target.mClearPhoneLayout = (RelativeLayout) finder.castView(view, R.id.rl_clear_phone, "field 'mClearPhoneLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cb_default, "field 'mDefaultCb'");
    target.mDefaultCb = (CheckBox) finder.castView(view, R.id.cb_default, "field 'mDefaultCb'");
    view = (View) finder.findRequiredView(source, R.id.ll_def, "field 'mDefLayout'");
    target.mDefLayout = (LinearLayout) finder.castView(view, R.id.ll_def, "field 'mDefLayout'");
    // ll_sex and ll_age are bound only for clicks and no field keeps them, which is why unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_age, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are dropped; the listeners set in bind stay on the views.
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mSexTv = null;
    target.mAgeTv = null;
    target.mClearNameLayout = null;
    target.mClearPhoneLayout = null;
    target.mDefaultCb = null;
    target.mDefLayout = null;
  }
}
