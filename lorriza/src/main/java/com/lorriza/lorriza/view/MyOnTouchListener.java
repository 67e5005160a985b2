package com.lorriza.lorriza.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 自定义OnTouchListener
 *
 * 区分onClick和onLongClick事件
 *
 */

public class MyOnTouchListener implements View.OnTouchListener {
    private long startCurrentTimeMillis;// 手指按下去的时间
    private float touchDownX;

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 手指按下时的系统当前时间
                startCurrentTimeMillis = System.currentTimeMillis();
                touchDownX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 手指按下到松开经过的时间
                long time = System.currentTimeMillis() - startCurrentTimeMillis;
                float touchUpX = motionEvent.getX();
                // A click needs release within 500 ms with X movement inside the touch slop. Larger
                // horizontal movement or a longer hold counts as a long press. Both branches only log.
                if (time < 500L && Math.abs(touchUpX - touchDownX)
                        <= ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    Log.i("点击", "ssssssssssss");
                } else {
                    Log.i("长按事件", "sssssssssss");
                }
                break;
        }
        // Returning true consumes the events, so the view's own click handling never runs.
        return true;
    }
}
