/*
 * Wires BindAccountActivity's views for ButterKnife. After the base binder runs, it looks up three
 * nickname TextViews and attaches click listeners to the three account rows, each passing the
 * clicked view to the activity's onClick. findRequiredView fails when an id is missing from the
 * layout, so every id here must exist. unbind clears only the three text fields; the row listeners
 * stay on their views.
 */
package com.lorriza.docchat.c.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'mWeiXinView'");
    target.mWeiXinView = finder.castView(view, R.id.tv_weixin, "field 'mWeiXinView'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'mQqView'");
    target.mQqView = finder.castView(view, R.id.tv_qq, "field 'mQqView'");
    view = finder.findRequiredView(source, R.id.tv_sina, "field 'mSinaView'");
    target.mSinaView = finder.castView(view, R.id.tv_sina, "field 'mSinaView'");
    view = finder.findRequiredView(source, R.id.rl_wei, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous click has been
    // handled, so one quick double tap starts one login or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sina, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The base class's fields are released first, then this class's own.
    super.unbind(target);
    target.mWeiXinView = null;
    target.mQqView = null;
    target.mSinaView = null;
  }
}
