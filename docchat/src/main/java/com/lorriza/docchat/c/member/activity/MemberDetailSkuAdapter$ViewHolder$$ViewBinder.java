/*
 * Binds a sku row holder to its layout by finding the type label, the tag group and the divider by
 * id, casting the first two to their field types and failing if any id is missing; unbind clears
 * all three references so the holder stops holding the row views.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.flowlayout.FlowTagLayout;

public class MemberDetailSkuAdapter$ViewHolder$$ViewBinder<T extends MemberDetailSkuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is declared as plain View, so no cast is needed.
    target.divider = view;
  }

  @Override public void unbind(T target) {
    target.type = null;
    target.tagGroup = null;
    target.divider = null;
  }
}
