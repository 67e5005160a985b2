/*
 * Binds a grid cell's holder by looking up the required name TextView in the item view and storing
 * it in mNameClassify. unbind clears that field. The holder's constructor reaches this binder
 * through ButterKnife.bind.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class TopLineClassifyAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.TopLineClassifyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name_classify, "field 'mNameClassify'");
    target.mNameClassify = finder.castView(view, R.id.tv_name_classify, "field 'mNameClassify'");
  }

  @Override public void unbind(T target) {
    target.mNameClassify = null;
  }
}
