/*
 * Looks up each header view of the comment page inside the given source view and stores it in the
 * matching CommentActivity.ViewHolder field. Each view is cast to its field's type, except zan,
 * share, comment and mBtLayout, which stay plain Views. Every lookup is required, so the inflated
 * header layout must contain all fifteen ids, and unbind nulls the same fifteen fields to drop the
 * references.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.view.ScrollGridView;

/**
 * ViewHolder-ViewInjector
 */

public class CommentActivity$ViewHolder$$ViewBinder<T extends CommentActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // castView checks the found view against the field's type and reports this description on
        // a mismatch, so a layout change that swaps a widget type fails here at bind time rather
        // than later.
        view=(View) finder.findRequiredView(source,R.id.iv_dynamic_image, "field 'mImageHead'");
        target.mImageHead=finder.castView(view,R.id.iv_dynamic_image,"field 'mImageHead'");

        view=(View) finder.findRequiredView(source,R.id.tv_dynamic_name, "field 'mName'");
        target.mName=finder.castView(view,R.id.tv_dynamic_name,"field 'mName'");

        view=(View) finder.findRequiredView(source,R.id.tv_dynamic_time, "field 'mTime'");
        target.mTime=finder.castView(view,R.id.tv_dynamic_time,"field 'mTime'");

        view=(View) finder.findRequiredView(source,R.id.body_text, "field 'mBodyTv'");
        target.mBodyTv=finder.castView(view,R.id.body_text,"field 'mBodyTv'");

        view=(View) finder.findRequiredView(source,R.id.single_iv, "field 'mSingleIv'");
        target.mSingleIv=finder.castView(view,R.id.single_iv,"field 'mSingleIv'");

        // The field is typed ScrollGridView, so the gv_dynamic element in the layout must be that
        // class or a subclass.
        view=(View) finder.findRequiredView(source,R.id.gv_dynamic, "field 'mGridView'");
        target.mGridView=finder.castView(view,R.id.gv_dynamic,"field 'mGridView'");

        view=(View) finder.findRequiredView(source,R.id.location, "field 'mLocationTv'");
        target.mLocationTv=finder.castView(view,R.id.location,"field 'mLocationTv'");

        // Stored without a cast; the activity only attaches click listeners to zan, share and
        // comment, so any View fits.
        view=(View) finder.findRequiredView(source,R.id.zan, "field 'zan'");
        target.zan=view;

        view=(View) finder.findRequiredView(source,R.id.share, "field 'share'");
        target.share=view;

        view=(View) finder.findRequiredView(source,R.id.comment, "field 'comment'");
        target.comment=view;

        view=(View) finder.findRequiredView(source,R.id.share_tv, "field 'mShareTv'");
        target.mShareTv=finder.castView(view,R.id.share_tv,"field 'mShareTv'");

        view=(View) finder.findRequiredView(source,R.id.zan_tv, "field 'mZanTv'");
        target.mZanTv=finder.castView(view,R.id.zan_tv,"field 'mZanTv'");

        view=(View) finder.findRequiredView(source,R.id.comment_tv, "field 'mCommentTv'");
        target.mCommentTv=finder.castView(view,R.id.comment_tv,"field 'mCommentTv'");

        // Kept as a plain View because the activity only toggles its visibility.
        view=(View) finder.findRequiredView(source,R.id.bt_layout, "field 'mBtLayout'");
        target.mBtLayout=view;

        view=(View) finder.findRequiredView(source,R.id.first_title, "field 'mFirstTitleTv'");
        target.mFirstTitleTv=finder.castView(view,R.id.first_title,"field 'mFirstTitleTv'");

    }

    /**
     * There is no parent binder to call first, since this class implements ButterKnife.ViewBinder
     * directly.
     */
    @Override
    public void unbind(T target) {
        target.mImageHead=null;
        target.mName=null;
        target.mTime=null;
        target.mBodyTv=null;
        target.mSingleIv=null;
        target.mGridView=null;
        target.mLocationTv=null;
        target.zan=null;
        target.share=null;
        target.comment=null;
        target.mShareTv=null;
        target.mZanTv=null;
        target.mCommentTv=null;
        target.mBtLayout=null;
        target.mFirstTitleTv=null;
    }
}
