/*
 * Binds NativeContactsActivity's views with ButterKnife after the BaseTopActivity binder. Six
 * views are stored in fields: the contact's head image, name, phone and hot-line text, plus the
 * add-new layout and the hot-line row. The hot-line row and six other views bound only for clicks
 * all send their clicks to the activity's single onClick(View), which has to branch on the view
 * id. unbind clears only the six stored fields, because the click-only views are never kept.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class NativeContactsActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.addresslist.NativeContactsActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // naming the field goes into that error.
    view = finder.findRequiredView(source, R.id.iv_contact_head, "field 'mContactHead'");
    target.mContactHead = finder.castView(view, R.id.iv_contact_head, "field 'mContactHead'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'mContactName'");
    target.mContactName = finder.castView(view, R.id.tv_contact_name, "field 'mContactName'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mContactPhone'");
    target.mContactPhone = finder.castView(view, R.id.tv_contact_phone, "field 'mContactPhone'");
    view = finder.findRequiredView(source, R.id.tv_contact_hot_line, "field 'mContactHotLine'");
    target.mContactHotLine = finder.castView(view, R.id.tv_contact_hot_line, "field 'mContactHotLine'");
    view = finder.findRequiredView(source, R.id.ll_add_new, "field 'mLlAddNew'");
    target.mLlAddNew = finder.castView(view, R.id.ll_add_new, "field 'mLlAddNew'");
    // This row is both stored and clickable, so its description names both the field and the
    // method.
    view = finder.findRequiredView(source, R.id.rl_hot_line, "field 'mRlHotLine' and method 'onClick'");
    target.mRlHotLine = finder.castView(view, R.id.rl_hot_line, "field 'mRlHotLine'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once more, so
    // a double tap calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views are bound for clicks only: the description names just the method, and
    // nothing is stored or cleared in unbind.
    view = finder.findRequiredView(source, R.id.top_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_native, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_free, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_new_contact, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_add_contact, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The base binder clears the top-bar fields and then this screen's six fields are nulled.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContactHead = null;
    target.mContactName = null;
    target.mContactPhone = null;
    target.mContactHotLine = null;
    target.mLlAddNew = null;
    target.mRlHotLine = null;
  }
}
