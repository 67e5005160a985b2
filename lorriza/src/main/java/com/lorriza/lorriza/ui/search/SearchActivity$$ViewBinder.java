/*
 * Connects SearchActivity's views to its fields and routes their clicks. bind finds each required
 * view by id, casts it into the matching field and attaches a debouncing listener that forwards to
 * onButtonClicked. That listener goes on the type button, the edit text, the clear icon and the
 * back button. The history list and the history layout are only stored in fields. The back button
 * gets only a listener and is not stored. unbind sets the five stored fields to null but leaves
 * the click listeners on the views.
 */
package com.lorriza.lorriza.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_type, "field 'mTopSearchTypeBtn' and method 'onButtonClicked'");
    target.mTopSearchTypeBtn = finder.castView(view, R.id.search_type, "field 'mTopSearchTypeBtn'");
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself, so a quick
    // double tap reaches onButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_edt, "field 'mTopSearchEditText' and method 'onButtonClicked'");
    target.mTopSearchEditText = finder.castView(view, R.id.search_edt, "field 'mTopSearchEditText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'mHistoryListView'");
    target.mHistoryListView = finder.castView(view, R.id.lv, "field 'mHistoryListView'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mClearIv' and method 'onButtonClicked'");
    target.mClearIv = finder.castView(view, R.id.iv_clear, "field 'mClearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_history, "field 'mHistoryLayout'");
    target.mHistoryLayout = finder.castView(view, R.id.ll_history, "field 'mHistoryLayout'");
    // Back has no field. The lookup exists only to attach the listener, so its description names
    // just the method.
    view = finder.findRequiredView(source, R.id.top_back, "method 'onButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTopSearchTypeBtn = null;
    target.mTopSearchEditText = null;
    target.mHistoryListView = null;
    target.mClearIv = null;
    target.mHistoryLayout = null;
  }
}
