/*
 * Binds the seven views of a record comment row onto its holder and nulls them all on unbind.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class RecordCommentAdapter$ViewHolder$$ViewBinder<T extends RecordCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup throws if its id is missing from the row, and the message names the field being
    // bound.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.tv_name_date, "field 'nameDateTv'");
    target.nameDateTv = finder.castView(view, R.id.tv_name_date, "field 'nameDateTv'");
    view = finder.findRequiredView(source, R.id.line, "field 'lineView'");
    // No cast is needed, because the holder declares this field as a plain View.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.day, "field 'mTVname'");
    // The view with id day is stored in mTVname, which the adapter fills with the day text.
    target.mTVname = finder.castView(view, R.id.day, "field 'mTVname'");
  }

  @Override public void unbind(T target) {

    target.contentTv = null;
    target.imageLayout = null;
    target.viewPager = null;
    target.indicator = null;
    target.nameDateTv = null;
    target.lineView = null;
    target.mTVname = null;
  }
}
