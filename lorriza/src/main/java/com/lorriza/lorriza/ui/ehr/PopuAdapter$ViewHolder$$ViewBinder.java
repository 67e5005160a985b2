/*
 * Binds the single text label of a popup list row onto its holder and clears it on unbind; the
 * lookup throws if the row lacks that id.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class PopuAdapter$ViewHolder$$ViewBinder<T extends PopuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.tv_text, "field 'mTextView'");
  }

  @Override public void unbind(T target) {

    target.mTextView = null;
  }
}
