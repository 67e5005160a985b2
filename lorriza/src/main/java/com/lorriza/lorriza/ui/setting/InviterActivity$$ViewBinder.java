/*
 * Binds the inviter text box into an InviterActivity after the base top-bar binding, and clears it
 * on unbind; no listeners are attached here.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class InviterActivity$$ViewBinder<T extends InviterActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.inviter_et, "field 'mInviterEditText'");
    target.mInviterEditText = finder.castView(view, R.id.inviter_et, "field 'mInviterEditText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mInviterEditText = null;
  }
}
