/*
 * Draws one dot per ViewPager page in a centered row, with the selected page in solid white and
 * the others in half-transparent white. setViewPager registers this view as the pager's
 * page-change listener. onPageSelected stores the position and invalidates, and onDraw reads the
 * page count from the adapter each time it draws.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager下方的圆点指示器
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private int mCurrentPage;
    /**
     * Dot radius in pixels, equal to 3dp.
     */
    private float mRadius;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot diameter plus vertical padding plus 1px. resolveSize lets an exact
        // height spec override it.
        int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached, or when the adapter has no
        // pages.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float gap = mRadius * 3;
        // Dot centers are 3 radii apart and the row is centered. With 4 pages, radius 6 and width
        // 300: gap 18, startX = 150 - 27 = 123, giving dots at 123, 141, 159 and 177.
        float startX = getWidth() / 2f - (count - 1) * gap / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The modulo keeps the highlight in range when the position reaches or passes the
            // count: position 5 with 4 pages highlights dot 1.
            mPaint.setColor(i == mCurrentPage % count ? Color.WHITE : Color.argb(128, 255, 255, 255));
            canvas.drawCircle(startX + i * gap, cy, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected position is tracked; scroll progress is ignored, so the highlight
        // jumps rather than slides.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
