/*
 * Binds each view field of DoctorInformationActivity to the layout view with the matching id,
 * after the superclass binder has bound its own fields. The two clickable layouts, arr_layout and
 * comment_layout, send their clicks to the activity's single onClick. findRequiredView fails when
 * an id is absent from the layout, and castView checks the view's type; both use the quoted field
 * description in their error. unbind clears the same twelve fields after the superclass unbind, so
 * the activity keeps no view references once it is unbound.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class DoctorInformationActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.doctor.DoctorInformationActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * The superclass bind runs first so the base activity's title-bar fields exist before this
   * activity's own fields are filled in.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.doc_information_name, "field 'mDocNameTv'");
    target.mDocNameTv = finder.castView(view, R.id.doc_information_name, "field 'mDocNameTv'");
    view = finder.findRequiredView(source, R.id.doc_information_phone, "field 'mDocPhoneTv'");
    target.mDocPhoneTv = finder.castView(view, R.id.doc_information_phone, "field 'mDocPhoneTv'");
    view = finder.findRequiredView(source, R.id.doc_information_hospital, "field 'mDocHosTv'");
    target.mDocHosTv = finder.castView(view, R.id.doc_information_hospital, "field 'mDocHosTv'");
    view = finder.findRequiredView(source, R.id.doc_information_position, "field 'mDocPositionTv'");
    target.mDocPositionTv = finder.castView(view, R.id.doc_information_position, "field 'mDocPositionTv'");
    view = finder.findRequiredView(source, R.id.introduces, "field 'mIntroducesTv'");
    target.mIntroducesTv = finder.castView(view, R.id.introduces, "field 'mIntroducesTv'");
    // The description names both the field and the onClick method because this one view is needed
    // for two bindings.
    view = finder.findRequiredView(source, R.id.arr_layout, "field 'mArrLayout' and method 'onClick'");
    target.mArrLayout = finder.castView(view, R.id.arr_layout, "field 'mArrLayout'");
    // DebouncingOnClickListener ignores further clicks until the current click has been
    // dispatched, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Both listeners pass the clicked view through, and onClick tells the two layouts apart by
        // their id.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.arr_up_down, "field 'mArrtv'");
    target.mArrtv = finder.castView(view, R.id.arr_up_down, "field 'mArrtv'");
    view = finder.findRequiredView(source, R.id.arr_icon, "field 'mArrIv'");
    target.mArrIv = finder.castView(view, R.id.arr_icon, "field 'mArrIv'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mCommentTv'");
    target.mCommentTv = finder.castView(view, R.id.comment, "field 'mCommentTv'");
    view = finder.findRequiredView(source, R.id.better, "field 'mBettetTv'");
    target.mBettetTv = finder.castView(view, R.id.better, "field 'mBettetTv'");
    view = finder.findRequiredView(source, R.id.sex_image, "field 'mSexImage'");
    target.mSexImage = finder.castView(view, R.id.sex_image, "field 'mSexImage'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout' and method 'onClick'");
    target.mCommentLayout = finder.castView(view, R.id.comment_layout, "field 'mCommentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Each field that bind assigned is set back to null here, and the superclass clears its own
   * fields first.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDocNameTv = null;
    target.mDocPhoneTv = null;
    target.mDocHosTv = null;
    target.mDocPositionTv = null;
    target.mIntroducesTv = null;
    target.mArrLayout = null;
    target.mArrtv = null;
    target.mArrIv = null;
    target.mCommentTv = null;
    target.mBettetTv = null;
    target.mSexImage = null;
    target.mCommentLayout = null;
  }
}
