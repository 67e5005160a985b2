/*
 * Fills the five view fields of a CommentsAdapter.ViewHolder from a row layout and clears them
 * again. In bind, each view is looked up by id with findRequiredView and then cast to the field's
 * type; the quoted field name is the label ButterKnife puts in its error when a view is missing or
 * of the wrong type. unbind sets the same five fields back to null.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class CommentsAdapter$ViewHolder$$ViewBinder<T extends CommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'mHeadIv'");
        target.mHeadIv = finder.castView(view, R.id.iv_head, "field 'mHeadIv'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.tv_name, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mCommentTv'");
        target.mCommentTv = finder.castView(view, R.id.tv_comment, "field 'mCommentTv'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTv'");
        target.mTimeTv = finder.castView(view, R.id.tv_time, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.tv_delete_comment, "field 'mDeleteTv'");
        target.mDeleteTv = finder.castView(view, R.id.tv_delete_comment, "field 'mDeleteTv'");
    }

    @Override public void unbind(T target) {
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mCommentTv = null;
        target.mTimeTv = null;
        target.mDeleteTv = null;
    }
}
