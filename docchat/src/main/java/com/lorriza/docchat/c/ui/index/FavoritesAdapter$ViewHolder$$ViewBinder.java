/*
 * Binds the six views of a favorites row into a FavoritesAdapter.ViewHolder by id, casting the
 * text and image views to their field types; unbind sets all six fields back to null so the holder
 * no longer holds the row's views.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class FavoritesAdapter$ViewHolder$$ViewBinder<T extends FavoritesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
    target.catalog = (TextView) finder.castView(view, R.id.catalog, "field 'catalog'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) finder.castView(view, R.id.message, "field 'message'");
    // The title line and first-row line stay plain Views because the adapter only changes their
    // visibility.
    view = finder.findRequiredView(source, R.id.fav_title_line, "field 'mTitleLine'");
    target.mTitleLine = view;
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = view;
  }

  @Override public void unbind(T target) {
    target.catalog = null;
    target.avatar = null;
    target.name = null;
    target.message = null;
    target.mTitleLine = null;
    target.mLine1 = null;
  }
}
