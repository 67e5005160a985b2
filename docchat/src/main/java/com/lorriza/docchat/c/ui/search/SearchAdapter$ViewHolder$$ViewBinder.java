/*
 * Attaches the search row layout's views to the fields of one SearchAdapter.ViewHolder. The holder
 * calls bind from its constructor, so a missing id in the row layout makes the lookup fail at that
 * point.
 */
package com.lorriza.docchat.c.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class SearchAdapter$ViewHolder$$ViewBinder<T extends SearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    // Both line views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.user_layout, "field 'mUserLayout'");
    target.mUserLayout = finder.castView(view, R.id.user_layout, "field 'mUserLayout'");
    view = finder.findRequiredView(source, R.id.bottom_padding_line, "field 'mBottomLineView'");
    target.mBottomLineView = view;
  }

  /**
   * There is no parent binder here, so only these six fields are cleared.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.message = null;
    target.mBottomView = null;
    target.mUserLayout = null;
    target.mBottomLineView = null;
  }
}
