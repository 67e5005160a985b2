/*
 * A SwipeRefreshLayout that follows each gesture from its down point. Once the finger has moved
 * mostly sideways past the touch slop, it stops intercepting for the rest of the gesture, so child
 * views get the horizontal drag. Other gestures go to the normal pull-to-refresh logic.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向滑动时不拦截, 让里面的ViewPager/横向列表可以左右滑
 */
public class IndexSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /**
     * Set once sideways movement wins and kept for the rest of the gesture; it is cleared on down
     * and on any action that is not a move.
     */
    private boolean mHorizontalDrag;

    public IndexSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public IndexSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a 24px slop, a move of dx 30 and dy 10 counts as horizontal, so
                // interception stops. A move of dx 30 and dy 40 is passed to the parent logic.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other non-move action reset the flag.
                mHorizontalDrag = false;
                break;
        }
        // super still sees the down event and non-horizontal moves, so its own drag tracking
        // starts from the right point.
        return super.onInterceptTouchEvent(ev);
    }
}
