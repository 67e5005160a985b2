/*
 * Wires the picture browser's views and listeners on top of the base class binding. It finds each
 * view by id, stores the pager, finish button and counter on the target, and forwards page
 * selection and clicks to the target's onPageSelected and onClick. unbind clears the same three
 * fields after the base unbind.
 */
package com.lorriza.docchat.c.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;

public class BrowsePicturesWebActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.BrowsePicturesWebActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base views are bound first, so inherited fields are ready before this screen's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageSelected(int arg0) {
        target.onPageSelected(arg0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.finish, "field 'mFinishBtn'");
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mBottomNumTv'");
    target.mBottomNumTv = finder.castView(view, R.id.tv_num, "field 'mBottomNumTv'");
    // The save view only gets a listener and no field, so unbind has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mViewPager = null;
    target.mFinishBtn = null;
    target.mBottomNumTv = null;
  }
}
