/*
 * Binds six views of a SearchDoctorActivity into its fields and hooks up two callbacks. Every view
 * is required, so a layout missing any of these ids fails at bind time, with the quoted field or
 * method name in the message. The search box gets a text watcher whose onTextChanged passes the
 * current text to setViewEmpty. The cancel view gets a debouncing click listener that calls
 * onViewClicked. This binder implements ButterKnife.ViewBinder directly, because the activity
 * extends FragmentActivity and has no parent binder to call.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class SearchDoctorActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.exclusdoctor.SearchDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    // castView casts to the field's type and fails, naming the field, if the layout holds a
    // different view class under that id.
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tab_doctor, "field 'mTabDoctor'");
    target.mTabDoctor = finder.castView(view, R.id.tab_doctor, "field 'mTabDoctor'");
    view = finder.findRequiredView(source, R.id.tab_hospital, "field 'mTabHospital'");
    target.mTabHospital = finder.castView(view, R.id.tab_hospital, "field 'mTabHospital'");
    view = finder.findRequiredView(source, R.id.tab_department, "field 'mTabDepartment'");
    target.mTabDepartment = finder.castView(view, R.id.tab_department, "field 'mTabDepartment'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt' and method 'setViewEmpty'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.setViewEmpty(p0);
      }

      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override
      public void afterTextChanged(
        Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the view fields are nulled; the watcher and click listener stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mTabDoctor = null;
    target.mTabHospital = null;
    target.mTabDepartment = null;
    target.mViewPager = null;
    target.mSearchEt = null;
  }
}
