package com.lorriza.lorriza.ui.spu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click on its bound view to onClick of the target given at construction.
 */
class SpuActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final SpuActivity$$ViewBinder binder;
  final SpuActivity target;

  SpuActivity$$ViewBinder$3(SpuActivity$$ViewBinder binder, SpuActivity target) {
      this.binder = binder;
      this.target = target;
    }

  @Override public void doClick(View p0) {
      target.onClick(p0);
    }
}
