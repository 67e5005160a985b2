/*
 * Wires the eight views of MedicineAllowanceAdapter.ViewHolder from a medicine row: bind finds
 * each id in the source and assigns it to the matching field, and unbind sets them all back to
 * null.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class MedicineAllowanceAdapter$ViewHolder$$ViewBinder<T extends MedicineAllowanceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of these ids fails here rather than
   * later in getView; the quoted string names the field in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_medicine_head, "field 'mMedicineHead'");
    target.mMedicineHead = finder.castView(view, R.id.iv_medicine_head, "field 'mMedicineHead'");
    view = finder.findRequiredView(source, R.id.tv_medicine_title, "field 'mMedicineTitle'");
    target.mMedicineTitle = finder.castView(view, R.id.tv_medicine_title, "field 'mMedicineTitle'");
    view = finder.findRequiredView(source, R.id.tv_medicine_desc, "field 'mMedicineDesc'");
    target.mMedicineDesc = finder.castView(view, R.id.tv_medicine_desc, "field 'mMedicineDesc'");
    view = finder.findRequiredView(source, R.id.tv_medicine_price, "field 'mMedicinePrice'");
    target.mMedicinePrice = finder.castView(view, R.id.tv_medicine_price, "field 'mMedicinePrice'");
    view = finder.findRequiredView(source, R.id.tv_medicine_apply, "field 'mMedicineApply'");
    target.mMedicineApply = finder.castView(view, R.id.tv_medicine_apply, "field 'mMedicineApply'");
    view = finder.findRequiredView(source, R.id.rl_allow_medicine, "field 'mAllowMedicine'");
    target.mAllowMedicine = finder.castView(view, R.id.rl_allow_medicine, "field 'mAllowMedicine'");
    // The two dividers are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.view_divider_last, "field 'mViewDividerLast'");
    target.mViewDividerLast = view;
  }

  /**
   * Clearing every field releases the views the holder kept; it must cover the same fields that
   * bind sets.
   */
  @Override public void unbind(T target) {
    target.mMedicineHead = null;
    target.mMedicineTitle = null;
    target.mMedicineDesc = null;
    target.mMedicinePrice = null;
    target.mMedicineApply = null;
    target.mAllowMedicine = null;
    target.mViewDivider = null;
    target.mViewDividerLast = null;
  }
}
