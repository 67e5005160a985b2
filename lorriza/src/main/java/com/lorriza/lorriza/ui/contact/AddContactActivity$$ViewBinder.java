/*
 * Binds AddContactActivity's views from its layout. bind stores the name field, the clear-name
 * layout and the sex and age text views in the activity. It then attaches debouncing click
 * listeners to the clear-name layout and to the sex and age rows, and each listener calls the
 * activity's onClick. unbind calls the parent's unbind and clears the four stored fields.
 */
package com.lorriza.lorriza.ui.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.et_name, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.rl_clear_name, "field 'mClearNameLayout' and method 'onClick'");
    target.mClearNameLayout = finder.castView(view, R.id.rl_clear_name, "field 'mClearNameLayout'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens at most one dialog.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'");
    target.mSexTv = finder.castView(view, R.id.tv_sex, "field 'mSexTv'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTv'");
    target.mAgeTv = finder.castView(view, R.id.tv_age, "field 'mAgeTv'");
    // The sex and age rows only get listeners and are kept in no field, which is why unbind clears
    // nothing for them.
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_age, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mNameEt = null;
    target.mClearNameLayout = null;
    target.mSexTv = null;
    target.mAgeTv = null;
  }
}
