/*
 * Binds the six row views of SearchVipDocListAdapter.ViewHolder by id and clears them on unbind.
 * The ViewHolder constructor triggers this through ButterKnife.bind.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class SearchVipDocListAdapter$ViewHolder$$ViewBinder<T extends SearchVipDocListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the inflated row. castView converts each view
   * to the field's type, and the quoted field name appears in any error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.rl_item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.rl_item, "field 'mItem'");
  }

  /**
   * Sets every bound field back to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.mMedicineHead = null;
    target.mMedicineTitle = null;
    target.mMedicineDesc = null;
    target.mMedicinePrice = null;
    target.mMedicineApply = null;
    target.mItem = null;
  }
}
