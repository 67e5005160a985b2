/*
 * A ViewPager that lets a mostly vertical downward drag move its parent view down instead of
 * paging. Touches are inspected in dispatchTouchEvent. The first move after a press decides
 * whether the gesture is a downward drag, later moves scroll the parent with the finger, and the
 * release snaps the parent back to its origin. OnHideViewListener is notified whenever a single
 * move step goes down by more than 50 pixels. The parent must be a View, since it is cast and
 * scrolled.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MoveDownViewPager extends ViewPager{
    private int lastX = 0;
    private int lastY = 0;
    private int startX=0;
    private int startY=0;
    private int rxY=0;
    private int rxx=0;
    boolean moveDown = false;
    boolean onDownFirst = true;
    OnHideViewListener onHideViewListener;

    public MoveDownViewPager(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    public MoveDownViewPager(Context context , AttributeSet attrs){  //这个构造函数必须写，否则会报错
        super(context, attrs);
        init(context);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int currentX = 0;
        int currentY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDown = false;
                onDownFirst = true;
                currentX = x;
                currentY = y;
                lastX = currentX;
                lastY = currentY;
                startX = currentX;
                startY = currentY;
                rxY = 0;
                rxx = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = x;
                currentY = y;
                rxY=currentY-startY;
                rxx=currentX-startX;
                // The names are crossed: scrollDownY holds the horizontal step and scrollDownX the
                // vertical step since the previous event, in raw screen pixels.
                int scrollDownY = currentX - lastX;
                int scrollDownX = currentY - lastY;
                lastX = currentX;
                lastY = currentY;
                // Only the first move after a press can start a downward drag. A move from y 400
                // to 420 with 3 px sideways sets moveDown, and the event is consumed without
                // reaching the pager.
                if (onDownFirst) {
                    onDownFirst = false;
                    if (scrollDownX > 0 && Math.abs(scrollDownY) < 11) { // 认为是向下滑动
                        moveDown = true;
                        if (scrollDownX > 50 && onHideViewListener != null) { // 向下滑动的距离大于50，那么就开始隐藏View
                            onHideViewListener.CallBack();
                        }
                        return true;
                    }
                }
                if (moveDown) {
                    if (scrollDownX > 0 && Math.abs(scrollDownY) < 11) { // 认为是向下滑动
                        moveDown = true;
                        moveView(scrollDownY, scrollDownX);// 向下滑动 需要移动View
                        if (scrollDownX > 50 && onHideViewListener != null) { // 向下滑动的距离大于50，那么就开始隐藏View
                            onHideViewListener.CallBack();
                        }
                    }
                    // While moveDown is set, the pager never sees moves, so it cannot page, and a
                    // step up or sideways is dropped. A step of 30 px down calls scrollBy(0, -30),
                    // which shifts the content 30 px down.
                    return false;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_UP:
                View parent = (View) getParent();
                parent.scrollTo(0, 0);
                // A release whose total travel was more vertical than horizontal is consumed, so
                // the pager does not receive it.
                if(Math.abs(rxY)>Math.abs(rxx)){
                    return true;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void moveView(int scrollDownY, int scrollDownX) {
        View parent = (View) getParent();
        parent.scrollBy(0, -scrollDownX);// 调用父View的scrollBy方法
    }

    public void setOnHideViewListener(OnHideViewListener onHideViewListener) {
        this.onHideViewListener = onHideViewListener;
    }

    public interface OnHideViewListener {
        /**
         * 向下滑动距离大于50时回调，用于隐藏View
         */
        public void CallBack();
    }
}
