/*
 * Wires MeFragment to its inflated layout through ButterKnife's Finder. bind looks up three views
 * by id and stores them in the fragment's package-visible fields. It then attaches a debouncing
 * click listener to each of seventeen clickable views, and every listener forwards to the same
 * target.setOnClickListener(View), where the fragment branches on the view id. unbind clears only
 * the three view fields and leaves the click listeners attached. bind needs the layout to exist
 * first, because every lookup is required.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

/**
 * T is bounded by MeFragment, so the binder can assign the fragment's fields and call its click
 * handler directly, without casts.
 */
public class MeFragment$$ViewBinder<T extends com.lorriza.docchat.c.ui.index.MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for every lookup, and each pair of lines overwrites it before
    // using it.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source. If any of these ids is missing from the layout, binding stops at that point and the
    // views after it stay unbound.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    // castView converts the found View to the field's declared type. A view of an incompatible
    // type fails here with the same description.
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.fl_red_tip, "field 'mRedTip'");
    target.mRedTip = finder.castView(view, R.id.fl_red_tip, "field 'mRedTip'");
    // From here on, each view is looked up only to receive a listener. The description therefore
    // names the handler method rather than a field when the id is missing.
    view = finder.findRequiredView(source, R.id.my_custom, "method 'setOnClickListener'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a quick
    // double tap on these views reaches the fragment only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Every listener passes the clicked view itself, so the fragment can tell the entries
        // apart only by p0's id.
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.doc_info, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_info, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.card_share, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_extend, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chat, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_message_center, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_collection, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allowance, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.me_attention, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite, "method 'setOnClickListener'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind, any code that reads these three fields gets null instead of views from the old
    // layout.
    target.mAvatarImageView = null;
    target.mNameTextView = null;
    target.mRedTip = null;
  }
}
