/*
 * Copies each of the eight row views, found by id in the inflated row, into the matching
 * `NewMemberServiceAdapter.ViewHolder` field, and `unbind` later sets those same fields back to
 * null. `findRequiredView` fails at bind time if an id is absent from the layout, rather than
 * leaving a field null for later code to trip over.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewMemberServiceAdapter$ViewHolder$$ViewBinder<T extends NewMemberServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_doctor_head, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_doctor_head, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mDocNameTv'");
    target.mDocNameTv = finder.castView(view, R.id.tv_doctor_name, "field 'mDocNameTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_job, "field 'mDocJobTv'");
    target.mDocJobTv = finder.castView(view, R.id.tv_doctor_job, "field 'mDocJobTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_office, "field 'mDocOfficeTv'");
    target.mDocOfficeTv = finder.castView(view, R.id.tv_doctor_office, "field 'mDocOfficeTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospital, "field 'mDocHospitalTv'");
    target.mDocHospitalTv = finder.castView(view, R.id.tv_doctor_hospital, "field 'mDocHospitalTv'");
    // `mBottomView` is declared as a plain `View`, so it is assigned directly with no `castView`
    // step.
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = view;
    view = finder.findRequiredView(source, R.id.ll_doc_item, "field 'mDocItem'");
    target.mDocItem = finder.castView(view, R.id.ll_doc_item, "field 'mDocItem'");
    view = finder.findRequiredView(source, R.id.rl_first_show, "field 'mFirstView'");
    target.mFirstView = finder.castView(view, R.id.rl_first_show, "field 'mFirstView'");
  }

  /**
   * Clears exactly the fields set in `bind`, so the holder stops referencing the row's views; the
   * holder must be bound again before it is used.
   */
  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mDocNameTv = null;
    target.mDocJobTv = null;
    target.mDocOfficeTv = null;
    target.mDocHospitalTv = null;
    target.mBottomView = null;
    target.mDocItem = null;
    target.mFirstView = null;
  }
}
