/*
 * Connects a TopCategoryAdapter.ViewHolder to its row view: bind looks up the image, the name text
 * and the underline view by id and stores them in the holder's fields, and unbind sets those three
 * fields back to null. Each lookup passes a field description that findRequiredView uses in its
 * error when the id is absent.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class TopCategoryAdapter$ViewHolder$$ViewBinder<T extends TopCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_top_category, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_top_category, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_top_category, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.tv_top_category, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    // The underline is kept as a plain View, so it is stored without a cast.
    target.mViewLine = view;
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mCategoryName = null;
    target.mViewLine = null;
  }
}
