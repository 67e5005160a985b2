/*
 * Binds ReferralActivity's views for ButterKnife. bind stores the ViewPager and routes its
 * page-selected events to target.onPageSelected. It then stores the radio group and both radio
 * buttons, with each button getting a debounced click listener that calls target.onClick. unbind
 * nulls the four fields after the base unbind.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ReferralActivity$$ViewBinder<T extends ReferralActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // The pager is looked up once, both for the field and for the page listener, so its
        // description names both uses.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager' and method 'onPageSelected'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int p0, float p1, int p2) {
            }

            @Override public void onPageScrollStateChanged(int p0) {
            }

            @Override public void onPageSelected(int p0) {
                target.onPageSelected(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.referral_select, "field 'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.referral_select, "field 'mRadioGroup'");
        // Each radio button is both stored and made clickable, and its click goes to the same
        // onClick that reads the button's tag.
        view = finder.findRequiredView(source, R.id.referral_radio_left, "field 'mRadioButtonLeft' and method 'onClick'");
        target.mRadioButtonLeft = finder.castView(view, R.id.referral_radio_left, "field 'mRadioButtonLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.referral_radio_right, "field 'mRadioButtonRight' and method 'onClick'");
        target.mRadioButtonRight = finder.castView(view, R.id.referral_radio_right, "field 'mRadioButtonRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The page listener and click listeners remain on their views; only the activity's references
     * are cleared.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mViewPager = null;
        target.mRadioGroup = null;
        target.mRadioButtonLeft = null;
        target.mRadioButtonRight = null;
    }
}
