/*
 * Animates a view's width toward a share of a given screen width, as a progress bar, and hides the
 * view once 100 is reached. Each setProgress cancels the running animation and starts a 300 ms one
 * from the last drawn width, kept in mCurrentWidth, so quick successive calls continue smoothly.
 * After destroy cancels the animator and drops the view, setProgress does nothing.
 */
package com.lorriza.docchat.c.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网页加载进度条: 把给定View的宽度平滑动画到 进度*屏幕宽度, 到100后隐藏
 */
public class SlowlyProgressBar {

    private View mProgressView;
    private int mScreenWidth;
    private int mCurrentWidth;
    private ValueAnimator mAnimator;

    public SlowlyProgressBar(View progressView, int screenWidth) {
        mProgressView = progressView;
        mScreenWidth = screenWidth;
    }

    public SlowlyProgressBar setViewHeight(int heightDp) {
        ViewGroup.LayoutParams params = mProgressView.getLayoutParams();
        if (params != null) {
            params.height = (int) (heightDp * mProgressView.getResources().getDisplayMetrics().density);
            mProgressView.setLayoutParams(params);
        }
        return this;
    }

    public void setProgress(int progress) {
        if (mProgressView == null) {
            return;
        }
        // Progress is capped at 100, e.g. 40 on a 1080-pixel width gives 432, and 150 gives the
        // full 1080.
        int target = mScreenWidth * Math.min(progress, 100) / 100;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgressView.setVisibility(View.VISIBLE);
        final boolean finished = progress >= 100;
        mAnimator = ValueAnimator.ofInt(mCurrentWidth, target);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mProgressView == null) {
                    return;
                }
                mCurrentWidth = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = mProgressView.getLayoutParams();
                params.width = mCurrentWidth;
                mProgressView.setLayoutParams(params);
                // Only the animation for 100 hides the bar, on its last frame, and resets the
                // width so the next load grows from zero.
                if (finished && animation.getAnimatedFraction() >= 1f) {
                    mProgressView.setVisibility(View.GONE);
                    mCurrentWidth = 0;
                }
            }
        });
        mAnimator.start();
    }

    public void destroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgressView = null;
    }
}
