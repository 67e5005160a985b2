/*
 * Draws a vertical column of index letters and turns vertical touches on it into letter
 * selections. The list comes from setData. onDraw places each entry on rows whose height comes
 * from getSingleHeight, with a text size based on the screen's longer side. dispatchTouchEvent
 * maps the touch y back to the same rows and stores the index in choose, which the next draw shows
 * in bold. It reports the letter to the registered listener and to an optional preview TextView,
 * and lifting the finger clears the selection and hides the preview.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class HospitalSideBar extends View {
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public List<String> letterData;
    /**
     * Index of the entry under the finger, or -1 when nothing is touched; onDraw bolds this entry,
     * and dispatchTouchEvent compares against it so the listener fires only when the index
     * changes.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private Context context;
    /**
     * Screen width and height in pixels, read once in each constructor; they feed adjustFontSize,
     * so the text size follows the display rather than this view's own size.
     */
    private int w;
    private int h ;

    public void setData(List<String> data) {
        letterData = data;
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    /**
     * 根据手机屏幕动态调整字体大小
     *
     * @param screenWidth 屏幕宽度
     * @param screenHeight 屏幕高度
     * @return 合适的字体大小
     */
    public static int adjustFontSize(int screenWidth, int screenHeight) {
        // Allows 8 px per 320 px of the longer screen side: 1080x1920 gives 8*1920/320 = 48, while
        // 320x480 gives 12, which the next line raises to the floor of 15.
        int rate = (int) (8 * (screenWidth <= screenHeight ? screenHeight : screenWidth) / 320f);
        return rate >= 15 ? rate : 15;
    }

    /**
     * 获取单个字母的高度
     */
    public int getSingleHeight() {
        int singleHeight;
        // Lists shorter than 15 keep a fixed row of one twentieth of the view height, so a few
        // letters stay near the top; longer lists split the height evenly, e.g. 26 entries in 780
        // px give 30 px rows.
        if (letterData.size() < 15) {
            singleHeight = getHeight() / 20;
        } else {
            singleHeight = getHeight() / letterData.size();
        }
        return singleHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        if (letterData == null || letterData.size() <= 0) {
            return;
        }

        for (int i = 0; i < letterData.size(); i++) {

            paint.setColor(Color.parseColor("#FF7736"));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(adjustFontSize(w,h));

            // 选中的字母加粗显示
            if (i == choose) {
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letterData.get(i)) / 2;
            float yPos;
            // drawText takes the baseline, so entry i sits on the bottom edge of row i, at (i+1)
            // row heights; a single entry is pushed down to the second row, which the touch
            // mapping offsets by one.
            if (letterData.size() > 1) {
                yPos = getSingleHeight() * i + getSingleHeight();
            } else {
                yPos = getSingleHeight() + getSingleHeight();
            }
            canvas.drawText(letterData.get(i), xPos, yPos, paint);
            // Clearing the paint after each entry stops the selected letter's bold flag from
            // carrying into the entries drawn after it.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        if (letterData == null) {
            return true;
        }
        // This equals y / rowHeight, truncated. With 50 px rows, y=130 gives index 2. Touches past
        // the last row give an index >= size and are ignored below. A lone entry is drawn one row
        // lower, so its row maps to index 0.
        final int c = (int) (y / (getSingleHeight() * letterData.size()) * letterData.size())
                - (letterData.size() > 1 ? 0 : 1);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger drops the selection, redraws without bold and hides the
                // preview.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Down, move and every other action except up land here; the listener call,
                // preview update and redraw run only when the row under the finger differs from
                // the last one and holds a real entry.
                if (oldChoose != c) {
                    if (c >= 0 && c < letterData.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letterData.get(c));
                        }

                        if (mTextDialog != null) {
                            mTextDialog.setText(letterData.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view,
        // including when no data is set.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public HospitalSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        DisplayMetrics dMetrics=this.context.getResources().getDisplayMetrics();
        w=dMetrics.widthPixels;
        h=dMetrics.heightPixels;
    }

    public HospitalSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        DisplayMetrics dMetrics=this.context.getResources().getDisplayMetrics();
        w=dMetrics.widthPixels;
        h=dMetrics.heightPixels;
    }

    public HospitalSideBar(Context context) {
        super(context);
        this.context=context;
        DisplayMetrics dMetrics=this.context.getResources().getDisplayMetrics();
        w=dMetrics.widthPixels;
        h=dMetrics.heightPixels;
    }
}
