/*
 * Lets an ImageView be pinch-zoomed, double-tap zoomed or reset, dragged while zoomed and tapped,
 * using three matrices: mBaseMatrix fits the drawable centred in the view, mSuppMatrix holds the
 * user's zoom and pan, and mDrawMatrix is their product handed to the view. Every gesture changes
 * mSuppMatrix and then calls apply, which clamps the pan before setting the image matrix. update
 * must run whenever the drawable or size changes, since it rebuilds the fit and drops any zoom.
 */
package com.lorriza.docchat.c.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给ImageView加上 双指缩放 / 双击放大还原 / 放大后拖动 / 单击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /**
         * x, y 为点击处在图片上的相对位置(0~1)
         */
        void onPhotoTap(View view, float x, float y);
    }

    private ImageView mImageView;
    private Matrix mBaseMatrix = new Matrix();
    private Matrix mSuppMatrix = new Matrix();
    private Matrix mDrawMatrix = new Matrix();
    /**
     * Upper bound for the scale held in mSuppMatrix, where 1 means fitted.
     */
    private float mMaxScale = 3f;
    private OnPhotoTapListener mPhotoTapListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // The attacher takes over the view's touch listener, replacing any set before.
        mImageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        // Clamps the step so the resulting scale stays between 1 and mMaxScale: at
                        // scale 2.5 with a maximum of 3, a raw factor of 1.5 is cut to 1.2, giving
                        // 3.
                        factor = Math.max(1f / scale, Math.min(factor, mMaxScale / scale));
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Reported only after the double-tap timeout, so a double tap never also counts as
                // a single tap; taps outside the drawn image are dropped and the rest are given as
                // fractions of its width and height.
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin treats float noise just above 1 as unzoomed; a zoomed image
                // resets to fit, otherwise it zooms to 2, or to mMaxScale if lower, around the tap
                // point.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    float target = Math.min(2f, mMaxScale);
                    mSuppMatrix.postScale(target, target, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.01f) {
                    // The detector reports distance as old minus new position, hence the negation;
                    // at fit scale a drag does nothing.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * 图片或控件尺寸变化后重新居中适配
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // Fits into the content area inside the padding.
        int w = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int h = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // With no drawable, no size yet or no intrinsic size, the base stays identity and apply
        // still runs.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            // While zoomed or with two or more fingers the parent may not take the gesture, so a
            // pager can still swipe at fit scale.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed so both detectors see whole gestures.
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Reading only the x scale is enough because mSuppMatrix is only ever scaled by equal
        // factors on both axes.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable's intrinsic bounds through base then supp to where the image sits in the
     * view; null when there is no drawable.
     */
    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 限制拖动范围: 图片比控件大时不留空白, 比控件小时居中
     */
    private void apply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int w = mImageView.getWidth();
            int h = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            // On each axis a picture no bigger than the view is centred and a larger one is pushed
            // so no gap shows at an edge: in a 1080 px wide view a rect 800 wide at left 100 gets
            // dx = (1080 - 800) / 2 - 100 = 40.
            if (rect.width() <= w) {
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            // The correction goes into mSuppMatrix so it lasts into the next gesture.
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Rebuilt after the correction because getDisplayRect left mDrawMatrix without it.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }
}
