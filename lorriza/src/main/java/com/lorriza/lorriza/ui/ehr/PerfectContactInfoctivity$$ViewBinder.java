/*
 * Looks up the name field, its clear button, the sex and age labels and the two row containers in
 * the page, stores four of them on the activity once the base class has bound its own views, and
 * sends taps on the clear button and both rows to the activity's onClick.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class PerfectContactInfoctivity$$ViewBinder<T extends PerfectContactInfoctivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the views the base activity binds are in place before this page's views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names what was being bound
    // in that error.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.et_name, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.rl_clear_name, "field 'mClearNameLayout' and method 'onClick'");
    target.mClearNameLayout = finder.castView(view, R.id.rl_clear_name, "field 'mClearNameLayout'");
    // The debouncing listener drops further taps until the current one has been handled, so a
    // quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mSexTv'");
    target.mSexTv = finder.castView(view, R.id.tv_sex, "field 'mSexTv'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mAgeTv'");
    target.mAgeTv = finder.castView(view, R.id.tv_age, "field 'mAgeTv'");
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_age, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four stored fields are cleared, because the sex and age rows got listeners but were
   * never stored on the activity.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mNameEt = null;
    target.mClearNameLayout = null;
    target.mSexTv = null;
    target.mAgeTv = null;
  }
}
