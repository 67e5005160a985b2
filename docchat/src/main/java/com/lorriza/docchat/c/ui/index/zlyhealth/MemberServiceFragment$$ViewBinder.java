/*
 * Looks up the two annotated views of MemberServiceFragment by resource id and casts them into its
 * fields. A missing view fails with the quoted field description. unbind clears both fields.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MemberServiceFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.zlyhealth.MemberServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_drug_store, "field 'mDrugStorImg'");
    target.mDrugStorImg = finder.castView(view, R.id.iv_drug_store, "field 'mDrugStorImg'");
    view = finder.findRequiredView(source, R.id.layout_statusBar, "field 'mStatusBar'");
    target.mStatusBar = finder.castView(view, R.id.layout_statusBar, "field 'mStatusBar'");
  }

  @Override
  public void unbind(T target) {
    target.mDrugStorImg = null;
    target.mStatusBar = null;
  }
}
