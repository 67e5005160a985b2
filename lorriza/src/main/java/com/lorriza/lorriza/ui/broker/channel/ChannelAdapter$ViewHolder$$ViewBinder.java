/*
 * Fills a ChannelAdapter.ViewHolder from one inflated list row. bind finds each of five required
 * views by id, casts it to the holder field's type and assigns it, and unbind nulls the same five
 * fields. There is no parent binder, so nothing else is bound or cleared.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.view.RoundProgressBar;

public class ChannelAdapter$ViewHolder$$ViewBinder<T extends ChannelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the row layout lacks any of these ids, findRequiredView fails with a message naming the
    // field given in the quoted text.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.broker_level, "field 'brokerLevel'");
    target.brokerLevel = finder.castView(view, R.id.broker_level, "field 'brokerLevel'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.ratio, "field 'ratioProgressBar'");
    target.ratioProgressBar = finder.castView(view, R.id.ratio, "field 'ratioProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.brokerLevel = null;
    target.description = null;
    target.ratioProgressBar = null;
  }
}
