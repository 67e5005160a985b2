/*
 * Builds a row of TextView tabs from a ViewPager's adapter and keeps it in step with the pager. A
 * tap moves the pager, and the pager's onPageSelected updates mCurrentPosition, the tab colours
 * and the underline drawn in onDraw.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a ViewPager, one per page titled with the adapter's page title. Tapping a tab shows its
 * page; the current tab is underlined and coloured.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private int mCurrentPosition;
    private Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected tab's text colour, also used for the underline paint.
     */
    private int mSelectedColor = Color.rgb(0x1E, 0x88, 0xE5);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width so the weighted tabs share it
        // evenly.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line the underline would never be
        // drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Each call adds one more listener to the pager, and none is removed.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTabStyles();
            }
        });
        // Starts from the pager's current page, because no onPageSelected arrives for it.
        mCurrentPosition = pager.getCurrentItem();
        // Clears the tabs of a previous call before building new ones.
        mTabsContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The pager must already have an adapter; tabs are built once, so a later change in the
        // page count is not reflected.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching the page fires onPageSelected, which updates the styles.
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Only the current tab gets the selected colour; all the others are grey.
            tab.setTextColor(i == mCurrentPosition ? mSelectedColor : Color.GRAY);
        }
        // Asks for a redraw so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null when the position is out of range, such as with no tabs, and
        // then no underline is drawn.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab != null) {
            // A 2dp bar along the bottom edge, as wide as the current tab.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
