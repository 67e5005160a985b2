/*
 * Adds timed paging to ViewPager: a single Runnable on a Handler advances the page and then
 * reposts itself.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval ms between startAutoScroll and
 * stopAutoScroll, going back to the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Default delay between page turns, in milliseconds.
     */
    private long mInterval = 1500;
    private boolean mAutoScroll;
    /**
     * The Handler belongs to the thread that creates the view, normally the UI thread, so the page
     * changes run there.
     */
    private Handler mHandler = new Handler();

    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag stops a run that was already queued before stopAutoScroll; without it the
            // loop could restart itself.
            if (!mAutoScroll) {
                return;
            }
            // With zero or one page nothing moves, but the loop keeps going so pages added later
            // start turning.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int next = getCurrentItem() + 1;
                // Wraps around: with 3 pages, page 2 goes to 0 and page 0 goes to 1.
                setCurrentItem(next >= getAdapter().getCount() ? 0 : next, true);
            }
            // Reposting here keeps the loop alive; a new interval takes effect from the next step.
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        // Removing the pending run first means calling start twice never leaves two loops running.
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        // Removes the queued step so no further page changes happen.
        mHandler.removeCallbacks(mScrollRunnable);
    }
}
