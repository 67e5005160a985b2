/*
 * Fills a row holder's title, content and price text views from a row view and clears those three
 * fields on unbind; it attaches no click handlers, and each lookup fails with its description when
 * the id is missing.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class AddProxyServiceAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.broker.AddProxyServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.price, "field 'priceView'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {

    target.titleView = null;
    target.contentView = null;
    target.priceView = null;
  }
}
