/*
 * Draws a vertical column of index letters in equal-height slots and, while touched, highlights
 * the letter under the finger and reports each change of letter to a listener. dispatchTouchEvent
 * maps the touch Y to a slot, stores it in mChoose and redraws, and onDraw colours that slot. The
 * letter array is static, so an alphabet given to one constructor changes it for every instance.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条, 按住滑动时回调当前字母
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * 所有SideBar共用的字母表, new SideBar(context, letters)时替换
     */
    private static String[] sLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    /**
     * -1 means no letter is highlighted.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, String[] letters) {
        super(context);
        if (letters != null) {
            sLetters = letters;
        }
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sLetters.length == 0) {
            return;
        }
        int width = getWidth();
        // Each letter gets height divided by count, e.g. 27 letters on a 540-pixel bar get 20
        // pixels, and the text baseline sits at the bottom of its slot.
        int itemHeight = getHeight() / Math.max(sLetters.length, 1);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < sLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#2f8cff") : Color.GRAY);
            float x = width / 2f - mPaint.measureText(sLetters[i]) / 2f;
            float y = itemHeight * i + itemHeight;
            canvas.drawText(sLetters[i], x, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Y as a fraction of the height, times the letter count, e.g. y=100 on a 540-pixel bar
        // with 27 letters gives 5.0, index 5, "F".
        int index = (int) (event.getY() / getHeight() * sLetters.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                break;
            default:
                // The listener fires only when the slot changes and lies in range, so dragging
                // above the top or below the bottom is ignored.
                if (index != mChoose && index >= 0 && index < sLetters.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(sLetters[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true claims the whole gesture, so this view keeps getting moves and the final
        // up.
        return true;
    }
}
