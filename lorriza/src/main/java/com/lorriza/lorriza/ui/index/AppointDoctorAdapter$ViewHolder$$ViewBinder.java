/*
 * Binds each annotated ViewHolder field to its view in an inflated list row, and clears those
 * fields again on unbind. ButterKnife.bind(this, view) in the holder's constructor uses this
 * binder: bind looks up each id in the source view and casts the result to the field's declared
 * type.
 */
package com.lorriza.lorriza.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class AppointDoctorAdapter$ViewHolder$$ViewBinder<T extends AppointDoctorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing from the row
    // layout, and the quoted field name goes into that error message.
    view = finder.findRequiredView(source, R.id.rl_content, "field 'content'");
    // content is declared as a plain View, so it needs no cast, unlike each of the other fields
    // below.
    target.content = view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.iv_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTx'");
    target.nameTx = finder.castView(view, R.id.tv_name, "field 'nameTx'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTx'");
    target.titleTx = finder.castView(view, R.id.tv_title, "field 'titleTx'");
    view = finder.findRequiredView(source, R.id.tv_dep, "field 'depTx'");
    target.depTx = finder.castView(view, R.id.tv_dep, "field 'depTx'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'specialty'");
    target.specialty = finder.castView(view, R.id.tv_specialty, "field 'specialty'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hosTx'");
    target.hosTx = finder.castView(view, R.id.tv_hospital, "field 'hosTx'");
    view = finder.findRequiredView(source, R.id.iv_home_doc, "field 'homeDocImg'");
    target.homeDocImg = finder.castView(view, R.id.iv_home_doc, "field 'homeDocImg'");
    view = finder.findRequiredView(source, R.id.cooperate_doctor, "field 'cooperateDoctor'");
    target.cooperateDoctor = finder.castView(view, R.id.cooperate_doctor, "field 'cooperateDoctor'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.avatarImg = null;
    target.nameTx = null;
    target.titleTx = null;
    target.depTx = null;
    target.specialty = null;
    target.hosTx = null;
    target.homeDocImg = null;
    target.cooperateDoctor = null;
  }
}
