/*
 * Forces a ViewPager's page-change animation to a fixed duration. It does this by putting this
 * Scroller subclass into the pager's private scroller field through reflection, and the subclass
 * ignores whatever duration the pager passes. initViewPagerScroll must run once per pager for any
 * of this to take effect; setScrollDuration changes the duration used by later scrolls.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 放慢ViewPager切页动画
 */
public class ViewPagerScroller extends Scroller {

    /**
     * Milliseconds used for every scroll; the default is 800.
     */
    private int mScrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration computed by the pager is discarded in favor of mScrollDuration.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Replaces ViewPager's private mScroller field. If the field can't be found or set,
            // the exception is printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
