/*
 * Binds MyDoctorActivity's pager and tab strip to views in the source layout after the base binder
 * has bound its own fields, and nulls both fields again on unbind. findRequiredView fails if
 * either id is missing, so both ids must exist in the bound layout.
 */
package com.lorriza.lorriza.ui.account;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;
import com.lorriza.lorriza.view.PagerSlidingTabStrip;

public class MyDoctorActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.account.MyDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {

public void bind(ButterKnife.Finder finder, final T target, Object source) {
super.bind(finder, target, source);

  View view;
  view = finder.findRequiredView(source, R.id.my_doctor_viewpager, "field 'mViewPager'");
  target.mViewPager = finder.castView(view, R.id.my_doctor_viewpager, "field 'mViewPager'");
  view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
  target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
}

public void unbind(T target) { 
super.unbind(target);

target.mViewPager = null;
target.mPagerSlidingTabStrip = null;
}
}
