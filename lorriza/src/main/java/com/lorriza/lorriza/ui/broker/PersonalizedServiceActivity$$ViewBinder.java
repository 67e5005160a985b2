/*
 * Binds the PersonalizedServiceActivity views after the inherited BaseTopActivity bindings: the
 * ViewPager, the radio group and both radio buttons. Page selection is routed to
 * target.onPageSelected, and clicks on either radio button go to target.onClick. unbind clears the
 * base fields first and then these four.
 */
package com.lorriza.lorriza.ui.broker;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class PersonalizedServiceActivity$$ViewBinder<T extends PersonalizedServiceActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base views of the top bar are bound before this class's own views, and unbind follows
    // the same order.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    view = finder.findRequiredView(source, R.id.pensonalized_select, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.pensonalized_select, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.personalized_radio_left, "field 'mRadioButtonLeft' and method 'onClick'");
    target.mRadioButtonLeft = finder.castView(view, R.id.personalized_radio_left, "field 'mRadioButtonLeft'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.personalized_radio_right, "field 'mRadioButtonRight' and method 'onClick'");
    target.mRadioButtonRight = finder.castView(view, R.id.personalized_radio_right, "field 'mRadioButtonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mViewPager = null;
    target.mRadioGroup = null;
    target.mRadioButtonLeft = null;
    target.mRadioButtonRight = null;
  }
}
