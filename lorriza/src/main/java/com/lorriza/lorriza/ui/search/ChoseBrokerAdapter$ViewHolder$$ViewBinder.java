/*
 * Connects a broker row's views to the holder's fields. bind looks up five ids in the given source
 * view, fails with the quoted field name if one is missing, and casts each view into its field.
 * unbind sets the same five fields to null so the holder no longer keeps the row's views.
 */
package com.lorriza.lorriza.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class ChoseBrokerAdapter$ViewHolder$$ViewBinder<T extends ChoseBrokerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = finder.castView(view, R.id.star, "field 'star'");
    // The layout id is ratingBar but the field is rank, so the description passed here names
    // 'rank'. A missing or wrongly typed view is therefore reported under the field's name.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'rank'");
    target.rank = finder.castView(view, R.id.ratingBar, "field 'rank'");
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = finder.castView(view, R.id.service, "field 'service'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.name = null;
    target.star = null;
    target.rank = null;
    target.service = null;
  }
}
