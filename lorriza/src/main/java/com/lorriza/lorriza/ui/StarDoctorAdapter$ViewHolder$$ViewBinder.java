/*
 * Fills the six view fields of a StarDoctorAdapter.ViewHolder from the row layout, casting each
 * view to the field's type. bind looks up every id with findRequiredView, which fails with the
 * quoted field name when the layout lacks that id. unbind sets the same six fields back to null.
 */
package com.lorriza.lorriza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class StarDoctorAdapter$ViewHolder$$ViewBinder<T extends StarDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is found first and then cast to the field's declared type, ImageView or TextView.
    view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.iv_avatar, "field 'avatarImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameTx'");
    target.nameTx = finder.castView(view, R.id.tv_name, "field 'nameTx'");
    view = (View) finder.findRequiredView(source, R.id.tv_dep, "field 'depTx'");
    target.depTx = finder.castView(view, R.id.tv_dep, "field 'depTx'");
    view = (View) finder.findRequiredView(source, R.id.tv_hos, "field 'hosTx'");
    target.hosTx = finder.castView(view, R.id.tv_hos, "field 'hosTx'");
    view = (View) finder.findRequiredView(source, R.id.tv_position, "field 'posTx'");
    target.posTx = finder.castView(view, R.id.tv_position, "field 'posTx'");
    view = (View) finder.findRequiredView(source, R.id.tv_specialty, "field 'specialtyTx'");
    target.specialtyTx = finder.castView(view, R.id.tv_specialty, "field 'specialtyTx'");
  }

  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.nameTx = null;
    target.depTx = null;
    target.hosTx = null;
    target.posTx = null;
    target.specialtyTx = null;
  }
}
