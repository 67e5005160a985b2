/*
 * Draws a circular progress indicator: a full circle in the ring colour, an arc in the progress
 * colour over it, and the round text in the middle. The setters store a value and call
 * postInvalidate, so they may run on any thread. onDraw rereads the fields each frame and resets
 * the shared Paint's style, stroke and colour before each pass.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), with a text in its
 * middle.
 */
public class RoundProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private String mRoundText = "";
    private int mRoundColor = Color.LTGRAY;
    private int mCricleProgressColor = Color.BLUE;
    private int mTextColor = Color.BLACK;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float roundWidth = 3 * density;
        // One centre serves both axes, so a 200 x 300 view draws the ring in its top 200 x 200
        // square.
        float center = Math.min(getWidth(), getHeight()) / 2f;
        // The radius is inset by half the stroke to keep the stroke inside the view: at density 2
        // the stroke is 6 and the radius 97.
        float radius = center - roundWidth / 2;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(mRoundColor);
        canvas.drawCircle(center, center, radius, mPaint);

        mPaint.setColor(mCricleProgressColor);
        mOval.set(center - radius, center - radius, center + radius, center + radius);
        // The arc starts at the top, and progress 25 gives a 90 degree sweep.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(12 * density);
        float textWidth = mPaint.measureText(mRoundText);
        canvas.drawText(mRoundText, center - textWidth / 2, center + mPaint.getTextSize() / 3, mPaint);
    }

    public synchronized void setProgress(int progress) {
        // For example, -5 becomes 0 and 150 becomes mMax.
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    public void setRoundText(String roundText) {
        mRoundText = roundText == null ? "" : roundText;
        postInvalidate();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        postInvalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        mCricleProgressColor = cricleProgressColor;
        postInvalidate();
    }
}
