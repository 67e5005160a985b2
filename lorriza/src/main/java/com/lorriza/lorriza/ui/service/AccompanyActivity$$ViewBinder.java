/*
 * Binds AccompanyActivity's four annotated views from the source and sends clicks on the filter
 * button and the mask to target.onClick. Superclass bindings are applied first in bind, and unbind
 * clears this class's fields after the superclass has cleared its own.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AccompanyActivity$$ViewBinder<T extends AccompanyActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error that uses the quoted field and method text if the id is
    // not in the layout. The DebouncingOnClickListener below ignores a quick repeat of a click.
    view = (View) finder.findRequiredView(source, R.id.hd_filter, "field 'mHDFilterBtn' and method 'onClick'");
    target.mHDFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.hd_text, "field 'mHDTextView'");
    // castView checks the found view against the field type and reports the same description if
    // the cast fails.
    target.mHDTextView = (TextView) finder.castView(view, R.id.hd_text, "field 'mHDTextView'");
    view = (View) finder.findRequiredView(source, R.id.hd_filter_arrow, "field 'mHDArrow'");
    target.mHDArrow = (ImageView) finder.castView(view, R.id.hd_filter_arrow, "field 'mHDArrow'");
    view = (View) finder.findRequiredView(source, R.id.mask, "field 'mMaskView' and method 'onClick'");
    target.mMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields releases the views once the activity is unbound.
    target.mHDFilterBtn = null;
    target.mHDTextView = null;
    target.mHDArrow = null;
    target.mMaskView = null;
  }
}
