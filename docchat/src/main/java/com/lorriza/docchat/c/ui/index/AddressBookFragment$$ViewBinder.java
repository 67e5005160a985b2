/*
 * Binds AddressBookFragment's views from the given source. The pager, the radio group and the two
 * radio buttons are stored in fields, and page selections are forwarded to onPageSelected. The two
 * radio buttons, search_layout and native_phonelist all send their clicks to the single onClick
 * with the clicked view. The class implements ViewBinder directly, so there is no parent binder to
 * call. unbind nulls the four fields and leaves the listeners attached.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AddressBookFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.AddressBookFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // setOnPageChangeListener keeps one listener, so a listener set later on this pager replaces
    // this one.
    view = finder.findRequiredView(source, R.id.my_doctor_viewpager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = finder.castView(view, R.id.my_doctor_viewpager, "field 'mViewPager'");
    ((android.support.v4.view.ViewPager) view).setOnPageChangeListener(
      new android.support.v4.view.ViewPager.OnPageChangeListener() {
        @Override public void onPageSelected(
          int p0
        ) {
          target.onPageSelected(p0);
        }
        // Scroll progress and scroll state changes are ignored; only page selection reaches the
        // fragment.
        @Override public void onPageScrolled(
          int p0,
          float p1,
          int p2
        ) {
          
        }
        @Override public void onPageScrollStateChanged(
          int p0
        ) {
          
        }
      });
    view = finder.findRequiredView(source, R.id.my_doctor_rg, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.my_doctor_rg, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.my_doctor_radio_left, "field 'mRadioButtonLeft' and method 'onClick'");
    target.mRadioButtonLeft = finder.castView(view, R.id.my_doctor_radio_left, "field 'mRadioButtonLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // One onClick serves four views and receives the clicked view, so it must branch on that
          // view itself.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_doctor_radio_right, "field 'mRadioButtonRight' and method 'onClick'");
    target.mRadioButtonRight = finder.castView(view, R.id.my_doctor_radio_right, "field 'mRadioButtonRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // search_layout and native_phonelist get only click listeners and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.native_phonelist, "method 'onClick'");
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
    target.mViewPager = null;
    target.mRadioGroup = null;
    target.mRadioButtonLeft = null;
    target.mRadioButtonRight = null;
  }
}
