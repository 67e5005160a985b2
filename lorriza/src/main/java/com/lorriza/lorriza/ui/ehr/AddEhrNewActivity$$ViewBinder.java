/*
 * Binds this activity's views and listeners by id after the base binder has done its own. bind
 * looks up each required view and casts it to the field's type. The photo grid's item clicks are
 * forwarded to target.onItemClick with only the position, and clicks on the affiliation row go
 * through a debouncing listener to target.onClick. unbind only nulls the fields.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;
import com.lorriza.lorriza.view.MyGridView;

public class AddEhrNewActivity$$ViewBinder<T extends AddEhrNewActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds its inherited views first, so they are ready before this class's views
    // are looked up.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.ehr_describe, "field 'mEhrDescribeEdit'");
    target.mEhrDescribeEdit = (EditText) finder.castView(view, R.id.ehr_describe, "field 'mEhrDescribeEdit'");
    // This single lookup serves both a field and a listener, so if the view is missing the error
    // message names both.
    view = (View) finder.findRequiredView(source, R.id.photo_gridview, "field 'mPhotoGridView' and method 'onItemClick'");
    target.mPhotoGridView = (MyGridView) finder.castView(view, R.id.photo_gridview, "field 'mPhotoGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position p2 is passed on; the parent view, the clicked child and the row id
          // are dropped to fit onItemClick(int).
          target.onItemClick(p2);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_affiliation, "field 'mContactNameTextView'");
    target.mContactNameTextView = (TextView) finder.castView(view, R.id.tv_affiliation, "field 'mContactNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.iv_arrow, "field 'mImgArrow'");
    target.mImgArrow = (ImageView) finder.castView(view, R.id.iv_arrow, "field 'mImgArrow'");
    // The affiliation row is looked up only to attach a listener and no field holds it, so unbind
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.rl_affiliation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // The listeners set in bind stay on the views; only the activity's field references are
    // dropped.
    target.mEhrDescribeEdit = null;
    target.mPhotoGridView = null;
    target.mContactNameTextView = null;
    target.mImgArrow = null;
  }
}
