/*
 * Looks up the required rl_no_interest view in the given source, casts it and stores it in the
 * target's mNoInterestLayout field; unbind clears that field again so the view can be released.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_interest, "field 'mNoInterestLayout'");
    target.mNoInterestLayout = finder.castView(view, R.id.rl_no_interest, "field 'mNoInterestLayout'");
  }

  @Override public void unbind(T target) {
    target.mNoInterestLayout = null;
  }
}
