/*
 * Draws one dot per ViewPager page and tracks the current page. It hooks into the pager as its
 * page-change listener and passes every event on to an optional listener of its own. A
 * DataSetObserver on the adapter remeasures and redraws when the page count changes. setViewPager
 * must be called before setCurrentItem, since that method drives the pager directly.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled white and the
 * others grey. It follows the adapter's page count.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    /**
     * Receives every page event this view gets from the pager, because this view takes the pager's
     * page-change listener slot.
     */
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;
    /**
     * Dot radius in pixels, fixed at 3dp by the constructor.
     */
    private float mRadius;
    private Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Triggered by the adapter's notifyDataSetChanged, so a changed page count resizes and redraws
     * the dots.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp turned into pixels: at density 2 the radius is 6px.
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.LTGRAY);
        mPaintFill.setColor(Color.WHITE);
    }

    private int getCount() {
        // Zero while no pager or adapter is attached, which makes the view draw nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot four radii wide: 5 pages at a 6px radius need 120px plus the left
        // and right padding.
        int width = getPaddingLeft() + getPaddingRight() + (int) (getCount() * 4 * mRadius);
        // The extra pixel stops the bottom edge of the circles from being clipped.
        int height = getPaddingTop() + getPaddingBottom() + (int) (2 * mRadius) + 1;
        // resolveSize lets an exact or at-most size from the parent override this wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // Nothing to draw with no pages.
        if (count == 0) {
            return;
        }
        float spacing = 4 * mRadius;
        // Centers the row, then moves to the middle of the first slot: with a 200px width, 5 dots
        // and 24px slots, left = (200 - 120) / 2 + 12 = 52.
        float left = (getWidth() - count * spacing) / 2 + spacing / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Only the dot at mCurrentPage uses the filled paint; all the others use the grey one.
            canvas.drawCircle(left + i * spacing, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Skips re-attaching to the same pager so the observer is not registered twice.
        if (mViewPager == view) {
            return;
        }
        mViewPager = view;
        // setOnPageChangeListener replaces any listener set on the pager the same way; use this
        // view's own setOnPageChangeListener to keep getting events.
        mViewPager.setOnPageChangeListener(this);
        if (mViewPager.getAdapter() != null) {
            // An adapter set on the pager later is not observed, so the dot count follows only the
            // adapter present now.
            mViewPager.getAdapter().registerDataSetObserver(mObserver);
        }
        mCurrentPage = mViewPager.getCurrentItem();
        // Measures and draws again for the new page count and position.
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after setViewPager, because setCurrentItem needs mViewPager to be set.
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Updated here as well as in onPageSelected so the dot moves even if the pager sends no
        // event.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The width depends on the page count, so a new layout pass is needed, not only a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The pager reports each selected page here; the filled dot follows it before the event is
        // passed on.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
