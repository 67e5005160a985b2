/*
 * Binds the views of ChoseServiceActivity to its fields and sends their events to its methods,
 * after the parent binder has bound its own views. bind looks up each required view by id and
 * casts it into the matching field. It attaches listeners so that page selections on the view
 * pager reach onPageSelected, and clicks on either radio button reach onClick. unbind clears the
 * same four fields after the parent clears its own, so the fields are only valid between bind and
 * unbind.
 */
package com.lorriza.lorriza.ui.index;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ChoseServiceActivity$$ViewBinder<T extends ChoseServiceActivity>
        extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails if the id is missing from the layout; the description string
        // names the field and method for that error.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager' and method 'onPageSelected'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        view = finder.findRequiredView(source, R.id.pensonalized_select, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.pensonalized_select, "field 'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.personalized_radio_left, "field 'mRadioButtonLeft' and method 'onClick'");
        target.mRadioButtonLeft = finder.castView(view, R.id.personalized_radio_left, "field 'mRadioButtonLeft'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // switches the page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.personalized_radio_right, "field 'mRadioButtonRight' and method 'onClick'");
        target.mRadioButtonRight = finder.castView(view, R.id.personalized_radio_right, "field 'mRadioButtonRight'");
        // Both buttons call the same onClick; the activity tells them apart by the tag on the
        // clicked view, not by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(final T target) {
        // The parent's fields are cleared first, then these four, so the activity no longer holds
        // the views after teardown.
        super.unbind(target);
        target.mViewPager = null;
        target.mRadioGroup = null;
        target.mRadioButtonLeft = null;
        target.mRadioButtonRight = null;
    }
}
