/*
 * Binds BaseTopActivity's title-bar views when its setContentView calls ButterKnife.bind. bind
 * looks up each view by id in the source, casts it into the matching target field and wires the
 * click handlers. unbind clears the same nine fields back to null.
 */
package com.lorriza.lorriza.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

public class BaseTopActivity$$ViewBinder<T extends BaseTopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when an id is missing from
        // the inflated layout, so a layout change that drops an id shows up at bind time rather
        // than as a later null.
        view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
        target.mTopLayout = finder.castView(view, R.id.top_layout, "field 'mTopLayout'");
        view = finder.findRequiredView(source, R.id.top_rl_left, "field 'mLeftLayout' and method 'clickLeftBtn'");
        target.mLeftLayout = finder.castView(view, R.id.top_rl_left, "field 'mLeftLayout'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap on back calls clickLeftBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeftBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.top_title_text, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.top_title_text, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.top_title_arrow, "field 'mImaTitleRight'");
        target.mImaTitleRight = finder.castView(view, R.id.top_title_arrow, "field 'mImaTitleRight'");
        view = finder.findRequiredView(source, R.id.top_center_layout, "field 'mTopCenterLayout'");
        target.mTopCenterLayout = finder.castView(view, R.id.top_center_layout, "field 'mTopCenterLayout'");
        view = finder.findRequiredView(source, R.id.top_right_btn, "field 'mRightBtn' and method 'clickRightBtn'");
        target.mRightBtn = finder.castView(view, R.id.top_right_btn, "field 'mRightBtn'");
        // The text button and the image layout both route to clickRightBtn, so a subclass
        // overrides one method whichever form setRightBtnText or setRightBtnBg shows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.top_right_layout, "field 'mRightLayout' and method 'clickRightBtn'");
        target.mRightLayout = finder.castView(view, R.id.top_right_layout, "field 'mRightLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.top_right_image, "field 'mRightImageView'");
        target.mRightImageView = finder.castView(view, R.id.top_right_image, "field 'mRightImageView'");
        view = finder.findRequiredView(source, R.id.top_content_layout, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.top_content_layout, "field 'mContentLayout'");
    }

    @Override
    public void unbind(T target) {
        // After this call the bar fields are null, so the target must not use its bar setters
        // until it is bound again.
        target.mTopLayout = null;
        target.mLeftLayout = null;
        target.mTitleText = null;
        target.mImaTitleRight = null;
        target.mTopCenterLayout = null;
        target.mRightBtn = null;
        target.mRightLayout = null;
        target.mRightImageView = null;
        target.mContentLayout = null;
    }
}
