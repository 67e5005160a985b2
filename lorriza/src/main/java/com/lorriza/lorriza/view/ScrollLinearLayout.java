/*
 * Lets a LinearLayout be dragged vertically by finger, keeping its scroll position between 0 and a
 * maximum set by the caller. Dragging works only while the keyboard flag is on and that maximum is
 * positive, and scrollBy passes through the clamping scrollTo override.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Custom LinearLayout 让其可以随手势上下拖动
 */
public class ScrollLinearLayout extends LinearLayout {

    private int downY;

    private int maxScrollY;

    private boolean wasKeyboardOpen;

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including those from scrollBy, is clamped into 0..maxScrollY: with a
        // maximum of 200, a request for 250 stops at 200 and one for -30 stops at 0.
        if (y > maxScrollY) {
            y = maxScrollY;
        }
        super.scrollTo(x, y < 0 ? 0 : y);
    }

    public void setMaxScrollY(int maxY) {
        this.maxScrollY = maxY;
    }

    //只有键盘弹出时才允许拖动
    public void setWasKeyboardOpen(boolean wasKeyboardOpen) {
        this.wasKeyboardOpen = wasKeyboardOpen;
    }


    //向上滑动
    //y - downY < 0
    //-(y-downY) > 0
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (wasKeyboardOpen && maxScrollY > 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) event.getY();
                    // downY is moved to the current y after each step, so each move scrolls only
                    // by the distance since the previous event.
                    scrollBy(0, -(y - downY));
                    downY = y;
                    break;
                default:
                    break;
            }
        }
        // Returns true even when dragging is off, so this layout consumes every touch that reaches
        // it.
        return true;
    }

}
