package com.lorriza.lorriza.ui.spu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click to the target's onClick. The target cannot change after construction.
 */
class SpuActivity$$ViewBinder$5 extends DebouncingOnClickListener {
  final SpuActivity$$ViewBinder binder;
  final SpuActivity target;

  SpuActivity$$ViewBinder$5(SpuActivity$$ViewBinder binder, SpuActivity target) {
      this.binder = binder;
      this.target = target;
    }

  @Override public void doClick(View p0) {
      target.onClick(p0);
    }
}
