/*
 * Wires the row views of one customer list item into a CustomerAdapter.ViewHolder and clears them
 * again. bind looks up each view by id in the source and casts it to its field type, and unbind
 * sets the same five fields back to null.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class CustomerAdapter$ViewHolder$$ViewBinder<T extends CustomerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = (TextView) finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
    target.mAvatarIv = (ImageView) finder.castView(view, R.id.avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.docchat_number, "field 'mDocChatNumber'");
    target.mDocChatNumber = (TextView) finder.castView(view, R.id.docchat_number, "field 'mDocChatNumber'");
    // The bottom line is kept as a plain View, so no cast is needed; the adapter only switches its
    // visibility.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mBottomLine = view;
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.note = null;
    target.mAvatarIv = null;
    target.mDocChatNumber = null;
    target.mBottomLine = null;
  }
}
