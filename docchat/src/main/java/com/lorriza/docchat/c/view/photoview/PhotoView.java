/*
 * An ImageView locked to matrix scaling whose zoom and tap handling live in a PhotoViewAttacher,
 * with the fit rebuilt whenever the drawable or the view size changes.
 */
package com.lorriza.docchat.c.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的ImageView, 手势由PhotoViewAttacher处理; 图片总是居中适配后再缩放
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls the superclass directly because the override below ignores scale types, and the
        // attacher needs MATRIX for its image matrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        mAttacher = new PhotoViewAttacher(this);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 缩放靠矩阵实现, 显示效果固定为居中适配
    }

    public void setMaxScale(float maxScale) {
        mAttacher.setMaxScale(maxScale);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can set a drawable from attributes before mAttacher is assigned,
        // hence the null check.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAttacher.update();
    }
}
