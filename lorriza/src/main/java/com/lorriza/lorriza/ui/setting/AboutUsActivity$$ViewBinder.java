/*
 * Binds the about screen's views into an AboutUsActivity after the base top-bar binding, and
 * clears them again on unbind. bind finds each required view by id and casts it into its field.
 * For the three buttons it also attaches a debouncing listener that forwards the click to the
 * activity's single onClick method.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the shared top-bar views are set before this screen's own
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.contact_us, "field 'mContactUsBtn' and method 'onClick'");
    target.mContactUsBtn = finder.castView(view, R.id.contact_us, "field 'mContactUsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_item, "field 'mServiceItemBtn' and method 'onClick'");
    target.mServiceItemBtn = finder.castView(view, R.id.service_item, "field 'mServiceItemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version label gets no listener; it only displays text.
    view = finder.findRequiredView(source, R.id.version, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.version, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, R.id.check_update, "field 'mCheckUpdateBtn' and method 'onClick'");
    target.mCheckUpdateBtn = finder.castView(view, R.id.check_update, "field 'mCheckUpdateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mContactUsBtn = null;
    target.mServiceItemBtn = null;
    target.mVersionTextView = null;
    target.mCheckUpdateBtn = null;
  }
}
