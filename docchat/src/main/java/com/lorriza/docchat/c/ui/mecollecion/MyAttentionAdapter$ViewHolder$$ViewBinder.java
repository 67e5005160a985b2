/*
 * Fills the six view fields of a MyAttentionAdapter row holder from the row layout by resource id,
 * and clears them again on unbind. Each lookup goes through findRequiredView, so a layout missing
 * any of these ids fails at bind time instead of leaving a null field.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MyAttentionAdapter$ViewHolder$$ViewBinder<T extends MyAttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'mAttentionHead'");
    target.mAttentionHead = finder.castView(view, R.id.iv_attention, "field 'mAttentionHead'");
    view = finder.findRequiredView(source, R.id.tv_attention_name, "field 'mAttentionName'");
    target.mAttentionName = finder.castView(view, R.id.tv_attention_name, "field 'mAttentionName'");
    view = finder.findRequiredView(source, R.id.tv_attention_title, "field 'mAttentionTitle'");
    target.mAttentionTitle = finder.castView(view, R.id.tv_attention_title, "field 'mAttentionTitle'");
    // The bottom line and the header are held as plain View fields, so they are assigned without a
    // cast step.
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'mBottonLine'");
    target.mBottonLine = view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItemView'");
    target.mItemView = finder.castView(view, R.id.rl_item, "field 'mItemView'");
    view = finder.findRequiredView(source, R.id.view_header, "field 'mHeaderView'");
    target.mHeaderView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the row views.
    target.mAttentionHead = null;
    target.mAttentionName = null;
    target.mAttentionTitle = null;
    target.mBottonLine = null;
    target.mItemView = null;
    target.mHeaderView = null;
  }
}
