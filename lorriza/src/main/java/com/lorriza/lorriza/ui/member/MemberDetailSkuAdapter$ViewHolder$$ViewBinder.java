/*
 * Wires a MemberDetailSkuAdapter row holder to its views: bind looks up the type label and the tag
 * group by id in the given source and casts each into the holder's field, and unbind clears both
 * fields.
 */
package com.lorriza.lorriza.ui.member;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class MemberDetailSkuAdapter$ViewHolder$$ViewBinder<T extends MemberDetailSkuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
  }

  @Override public void unbind(T target) {
    target.type = null;
    target.tagGroup = null;
  }
}
