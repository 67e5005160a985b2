/*
 * Binds a left-list row's text view, icon and container layout onto the holder's fields. If a
 * required view is missing, the error names that field. Unbind clears all three fields.
 */
package com.lorriza.lorriza.ui.emr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class EmrOneAdapter$ViewHolder$$ViewBinder<T extends EmrOneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.emr_tv, "field 'mEmrTv'");
    target.mEmrTv = finder.castView(view, R.id.emr_tv, "field 'mEmrTv'");
    view = finder.findRequiredView(source, R.id.emr_img, "field 'mEmrImage'");
    target.mEmrImage = finder.castView(view, R.id.emr_img, "field 'mEmrImage'");
    view = finder.findRequiredView(source, R.id.emr_one_layout, "field 'mEmrOneLayout'");
    target.mEmrOneLayout = finder.castView(view, R.id.emr_one_layout, "field 'mEmrOneLayout'");
  }

  @Override public void unbind(T target) {

    target.mEmrTv = null;
    target.mEmrImage = null;
    target.mEmrOneLayout = null;
  }
}
