/*
 * Fills a row holder's two views: bind looks up the required tv_name and iv_makesure views in the
 * source and stores them in nameTx and makesureIV, and unbind sets both fields back to null.
 * Unlike the activity binder, it has no parent binder to call.
 */
package com.lorriza.lorriza.ui.contact;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class FamilyContactAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.contact.FamilyContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTx'");
    target.nameTx = finder.castView(view, R.id.tv_name, "field 'nameTx'");
    view = finder.findRequiredView(source, R.id.iv_makesure, "field 'makesureIV'");
    target.makesureIV = finder.castView(view, R.id.iv_makesure, "field 'makesureIV'");
  }

  @Override public void unbind(T target) {
    target.nameTx = null;
    target.makesureIV = null;
  }
}
