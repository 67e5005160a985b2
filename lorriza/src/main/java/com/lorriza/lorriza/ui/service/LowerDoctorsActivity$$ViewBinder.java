/*
 * Binds the views of LowerDoctorsActivity's layout to its fields and routes their events back to
 * it. bind first lets the base binder fill the inherited fields, then looks up the pager, the
 * radio group and the three buttons by id. It forwards only page selections and button clicks to
 * the activity. unbind clears the same fields after the base class clears its own.
 */
package com.lorriza.lorriza.ui.service;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class LowerDoctorsActivity$$ViewBinder<T extends LowerDoctorsActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are already set before this class's fields
    // are filled.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so a
    // renamed id shows up as soon as the activity binds.
    view = finder.findRequiredView(source, R.id.lower_doctor_viewpager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = finder.castView(view, R.id.lower_doctor_viewpager, "field 'mViewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int p0, float p1, int p2) {
        
      }

      // Only selection is forwarded; the scroll and state callbacks stay empty.
      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override public void onPageScrollStateChanged(int p0) {
        
      }
    });
    view = finder.findRequiredView(source, R.id.lower_doctors_select, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.lower_doctors_select, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.classify_left, "field 'mRadioButtonLeft' and method 'onClick'");
    target.mRadioButtonLeft = finder.castView(view, R.id.classify_left, "field 'mRadioButtonLeft'");
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_middle, "field 'mRadioButtonMiddle' and method 'onClick'");
    target.mRadioButtonMiddle = finder.castView(view, R.id.member_middle, "field 'mRadioButtonMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_right, "field 'mRadioButtonRight' and method 'onClick'");
    target.mRadioButtonRight = finder.castView(view, R.id.customer_right, "field 'mRadioButtonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields are nulled so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mViewPager = null;
    target.mRadioGroup = null;
    target.mRadioButtonLeft = null;
    target.mRadioButtonMiddle = null;
    target.mRadioButtonRight = null;
  }
}
