/*
 * Connects the four view fields of a GridAdapter row holder to their layout ids and clears them
 * again. bind looks up each id in the source and casts it to the field's type. unbind sets every
 * field to null so the holder no longer refers to the views.
 */
package com.lorriza.docchat.c.ui.healthy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class GridAdapter$ViewHolder$$ViewBinder<T extends GridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids fails while binding
    // instead of later when the field is used.
    view = finder.findRequiredView(source, R.id.body, "field 'mBodyLayout'");
    target.mBodyLayout = finder.castView(view, R.id.body, "field 'mBodyLayout'");
    view = finder.findRequiredView(source, R.id.money, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.money, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetailTv'");
    target.mDetailTv = finder.castView(view, R.id.detail, "field 'mDetailTv'");
    view = finder.findRequiredView(source, R.id.iv_new_user, "field 'mNewUserIv'");
    target.mNewUserIv = finder.castView(view, R.id.iv_new_user, "field 'mNewUserIv'");
  }

  @Override
  public void unbind(T target) {
    target.mBodyLayout = null;
    target.mMoneyTv = null;
    target.mDetailTv = null;
    target.mNewUserIv = null;
  }
}
