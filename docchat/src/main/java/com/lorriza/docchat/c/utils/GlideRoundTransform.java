/*
 * Glide transformation that center-crops to the target size and then paints the result through a
 * BitmapShader as a rounded rectangle. The disk cache key, equals and hashCode are all built from
 * ID plus the pixel radius, so Glide reuses a cached result only for the same radius.
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 居中裁剪后切圆角, radius单位dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.lorriza.docchat.c.utils.GlideRoundTransform";
    /**
     * Radius in pixels: 8 dp at density 3.0 gives 24 px.
     */
    private final float mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        mRadius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales and trims the input to outWidth by outHeight.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded rectangle can stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never takes effect for tiling, because the rectangle drawn below is exactly the
        // size of the source.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key, so results with different radii get separate disk cache
        // entries.
        messageDigest.update((ID + mRadius).getBytes());
    }

    @Override
    public boolean equals(Object o) {
        // Exact float comparison: two instances are equal only when their pixel radii match
        // exactly.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius).hashCode();
    }
}
