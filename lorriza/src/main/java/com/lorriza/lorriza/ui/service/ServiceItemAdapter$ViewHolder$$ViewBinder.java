/*
 * Finds the eight views of a service row by resource id and stores each one in the matching
 * ServiceItemAdapter.ViewHolder field. ButterKnife.bind in the holder's constructor runs bind, and
 * unbind clears those same fields again.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ServiceItemAdapter$ViewHolder$$ViewBinder<T extends ServiceItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source lacks this id, naming the field in its message; castView
    // casts the result to the field's declared type, either TextView or ImageView.
    view = finder.findRequiredView(source, R.id.category_title, "field 'categoryTitleView'");
    target.categoryTitleView = finder.castView(view, R.id.category_title, "field 'categoryTitleView'");
    view = finder.findRequiredView(source, R.id.top_content, "field 'topTxtView'");
    target.topTxtView = finder.castView(view, R.id.top_content, "field 'topTxtView'");
    view = finder.findRequiredView(source, R.id.bottom_content, "field 'bottomTxtView'");
    target.bottomTxtView = finder.castView(view, R.id.bottom_content, "field 'bottomTxtView'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.broke_name, "field 'brokeNameView'");
    target.brokeNameView = finder.castView(view, R.id.broke_name, "field 'brokeNameView'");
    view = finder.findRequiredView(source, R.id.service_times_txt, "field 'serviceTimesView'");
    target.serviceTimesView = finder.castView(view, R.id.service_times_txt, "field 'serviceTimesView'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.broke_rank, "field 'brokerRankTextView'");
    target.brokerRankTextView = finder.castView(view, R.id.broke_rank, "field 'brokerRankTextView'");
  }

  @Override public void unbind(T target) {
    // Sets to null each field that bind assigns. Any field added to bind needs a line here as
    // well.
    target.categoryTitleView = null;
    target.topTxtView = null;
    target.bottomTxtView = null;
    target.avatarView = null;
    target.brokeNameView = null;
    target.serviceTimesView = null;
    target.priceView = null;
    target.brokerRankTextView = null;
  }
}
