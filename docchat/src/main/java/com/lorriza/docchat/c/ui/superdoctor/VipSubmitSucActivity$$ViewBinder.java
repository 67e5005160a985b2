/*
 * Wires VipSubmitSucActivity's views and clicks on top of what the base activity binder sets up.
 * bind looks up each required view by id and casts it into the matching field; for the finish
 * button, the phone tip and the cancel text it also installs a DebouncingOnClickListener that
 * passes the tapped view to the activity's single onClick. unbind first calls the base unbind,
 * then nulls the same eight fields that bind set.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class VipSubmitSucActivity$$ViewBinder<T extends VipSubmitSucActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base activity's own views are bound before this class's
    // fields.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.cert_price, "field 'mCertPriceTv'");
    target.mCertPriceTv = finder.castView(view, R.id.cert_price, "field 'mCertPriceTv'");
    view = finder.findRequiredView(source, R.id.cert_code, "field 'mCertCodeTv'");
    target.mCertCodeTv = finder.castView(view, R.id.cert_code, "field 'mCertCodeTv'");
    view = finder.findRequiredView(source, R.id.tips_two, "field 'mTipsTwoTv'");
    target.mTipsTwoTv = finder.castView(view, R.id.tips_two, "field 'mTipsTwoTv'");
    view = finder.findRequiredView(source, R.id.tips_one, "field 'mTipsOneTv'");
    target.mTipsOneTv = finder.castView(view, R.id.tips_one, "field 'mTipsOneTv'");
    view = finder.findRequiredView(source, R.id.phone_tips, "field 'mPhoneTipsTv' and method 'onClick'");
    target.mPhoneTipsTv = finder.castView(view, R.id.phone_tips, "field 'mPhoneTipsTv'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.finish_btn, "field 'mFinishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rq, "field 'mRqImg'");
    target.mRqImg = finder.castView(view, R.id.rq, "field 'mRqImg'");
    view = finder.findRequiredView(source, R.id.ischecked, "field 'mIsCheckedImg'");
    target.mIsCheckedImg = finder.castView(view, R.id.ischecked, "field 'mIsCheckedImg'");
    // The cancel text is looked up only to attach the click; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mCertPriceTv = null;
    target.mCertCodeTv = null;
    target.mTipsTwoTv = null;
    target.mTipsOneTv = null;
    target.mPhoneTipsTv = null;
    target.mFinishBtn = null;
    target.mRqImg = null;
    target.mIsCheckedImg = null;
  }
}
