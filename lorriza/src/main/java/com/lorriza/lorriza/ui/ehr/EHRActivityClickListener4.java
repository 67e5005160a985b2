package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to target.onClick; the superclass drops repeat clicks arriving while one is
 * pending.
 */
class EHRActivityClickListener4 extends DebouncingOnClickListener {
  private final EHRActivity$$ViewBinder binder;
  private final EHRActivity target;

  EHRActivityClickListener4(EHRActivity$$ViewBinder binder, EHRActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onClick(p0);
  }
}
