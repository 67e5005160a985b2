/*
 * Hooks four top-bar views of EHRActivity up to its onClick method. bind lets the parent binder
 * run first, then finds the left area, title, right button and right layout by id and gives each
 * its own listener, which forwards the clicked view so onClick can tell them apart by id.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class EHRActivity$$ViewBinder<T extends EHRActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Runs before the lookups below; if the parent binder set click listeners on these same
        // ids, the ones set here replace them, since a view holds a single OnClickListener.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string is only used to name the method in that failure.
        view = finder.findRequiredView(source, R.id.top_rl_left, "method 'onClick'");
        view.setOnClickListener(new TopLeftClickListener(this, target));
        view = finder.findRequiredView(source, R.id.top_title_text, "method 'onClick'");
        view.setOnClickListener(new TopTitleClickListener(this, target));
        view = finder.findRequiredView(source, R.id.top_right_btn, "method 'onClick'");
        view.setOnClickListener(new TopRightButtonClickListener(this, target));
        view = finder.findRequiredView(source, R.id.top_right_layout, "method 'onClick'");
        view.setOnClickListener(new TopRightLayoutClickListener(this, target));
    }

    /**
     * Forwards clicks to target.onClick; the superclass drops repeat clicks arriving while one is
     * pending.
     */
    static class TopLeftClickListener extends DebouncingOnClickListener {
      private final EHRActivity$$ViewBinder binder;
      /**
       * The activity is held for as long as the view keeps this listener.
       */
      private final EHRActivity target;

      TopLeftClickListener(EHRActivity$$ViewBinder binder, EHRActivity target) {
        this.binder = binder;
        this.target = target;
      }

      @Override
      public void doClick(View p0) {
        // Passes the view along unchanged, so onClick receives the top_rl_left view itself.
        target.onClick(p0);
      }
    }

    /**
     * Forwards clicks to target.onClick; the superclass drops repeat clicks arriving while one is
     * pending.
     */
    static class TopTitleClickListener extends DebouncingOnClickListener {
      private final EHRActivity$$ViewBinder binder;
      private final EHRActivity target;

      TopTitleClickListener(EHRActivity$$ViewBinder binder, EHRActivity target) {
        this.binder = binder;
        this.target = target;
      }

      @Override
      public void doClick(View p0) {
        // onClick receives the top_title_text view here.
        target.onClick(p0);
      }
    }

    /**
     * Forwards clicks to target.onClick; the superclass drops repeat clicks arriving while one is
     * pending.
     */
    static class TopRightButtonClickListener extends DebouncingOnClickListener {
      private final EHRActivity$$ViewBinder binder;
      private final EHRActivity target;

      TopRightButtonClickListener(EHRActivity$$ViewBinder binder, EHRActivity target) {
        this.binder = binder;
        this.target = target;
      }

      @Override
      public void doClick(View p0) {
        // onClick receives the top_right_btn view here.
        target.onClick(p0);
      }
    }

    /**
     * Forwards clicks to target.onClick; the superclass drops repeat clicks arriving while one is
     * pending.
     */
    static class TopRightLayoutClickListener extends DebouncingOnClickListener {
      private final EHRActivity$$ViewBinder binder;
      private final EHRActivity target;

      TopRightLayoutClickListener(EHRActivity$$ViewBinder binder, EHRActivity target) {
        this.binder = binder;
        this.target = target;
      }

      @Override
      public void doClick(View p0) {
        // onClick receives the top_right_layout view here.
        target.onClick(p0);
      }
    }
}
