/*
 * Binds the search screen's views on top of the base binder: the search box, the grid of suggested
 * terms, its parent layout and the pull-to-refresh list. Each is looked up by id and cast into the
 * activity's field. The cancel button gets a debounced listener that calls the no-argument
 * onClick. unbind clears the four fields after the base unbind.
 */
package com.lorriza.docchat.c.ui.index;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class TopLineSearchActivity$$ViewBinder<T extends TopLineSearchActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.gv_like, "field 'mLikeView'");
    target.mLikeView = finder.castView(view, R.id.gv_like, "field 'mLikeView'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'mLikeLayout'");
    target.mLikeLayout = finder.castView(view, R.id.ll_like, "field 'mLikeLayout'");
    // The pull-to-refresh list under list_view is stored in a field named mSwipeRefreshLayout; the
    // id and the cast type decide what it holds, not the name.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.list_view, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSearchEt = null;
    target.mLikeView = null;
    target.mLikeLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
