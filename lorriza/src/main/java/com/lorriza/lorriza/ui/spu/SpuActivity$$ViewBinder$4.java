package com.lorriza.lorriza.ui.spu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click on its view to the stored target's onClick. Nothing else happens here.
 */
class SpuActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final SpuActivity$$ViewBinder binder;
  final SpuActivity target;

  SpuActivity$$ViewBinder$4(SpuActivity$$ViewBinder binder, SpuActivity target) {
      this.binder = binder;
      this.target = target;
    }

  @Override public void doClick(View p0) {
      target.onClick(p0);
    }
}
