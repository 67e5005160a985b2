/*
 * Binds the activity's views on top of what BaseTopActivity$$ViewBinder binds. The relationship
 * row gets a debounced click listener that forwards to the activity's onClick. unbind first runs
 * the parent's unbind, then clears the same three fields.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class EHRDetailNewActivity$$ViewBinder<T extends EHRDetailNewActivity> extends BaseTopActivity$$ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView takes a description string naming the field and the method; ButterKnife
    // uses it in the error it raises when the id is not in the inflated layout.
    view = finder.findRequiredView(source, R.id.rl_Their, "field 'mTheir_rl' and method 'onClick'");
    target.mTheir_rl = finder.castView(view, R.id.rl_Their, "field 'mTheir_rl'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // starts the contact screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Their, "field 'mTheir_tv'");
    target.mTheir_tv = finder.castView(view, R.id.tv_Their, "field 'mTheir_tv'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mTheir_rl = null;
    target.mTheir_tv = null;
    target.mListView = null;
  }
}
