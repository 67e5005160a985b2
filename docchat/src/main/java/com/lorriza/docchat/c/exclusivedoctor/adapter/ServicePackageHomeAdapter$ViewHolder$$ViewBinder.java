/*
 * ButterKnife binder for ServicePackageHomeAdapter.ViewHolder: bind requires the tag_group view,
 * casts it to FlowTagLayout and stores it in tagGroup, and unbind sets that field back to null.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.flowlayout.FlowTagLayout;

public class ServicePackageHomeAdapter$ViewHolder$$ViewBinder<T extends ServicePackageHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
  }

  @Override
  public void unbind(T target) {
    target.tagGroup = null;
  }
}
