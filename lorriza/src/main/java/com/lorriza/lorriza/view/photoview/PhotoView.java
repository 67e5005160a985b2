/*
 * Every touch goes to a ScaleGestureDetector, whose listener keeps mScale as the total zoom and
 * mMatrix as the image transform. Leaving 1x copies the fitted transform and switches to MATRIX
 * scaling. Returning to 1x switches back to FIT_CENTER.
 */
package com.lorriza.lorriza.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed with two fingers (1x to 3x) around the gesture's focus. The picture
 * starts fitted to the view; going back below 1x fits it again.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The gesture's factor becomes the step that reaches the clamped total: at 2.5x a
                // factor of 1.5 would give 3.75, which is held at 3, so the step is 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = target / mScale;
                // This runs before mScale changes, so the copy holds the fitted transform that the
                // zoom starts from.
                if (mScale == 1f) {
                    startZoom();
                }
                mScale = target;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (mScale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    private void startZoom() {
        Drawable drawable = getDrawable();
        mMatrix.set(getImageMatrix());
        if (drawable != null) {
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // While zoomed, the parent may not take over the gesture.
        if (mScale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        // Always true, so this view gets the rest of the gesture.
        return true;
    }
}
